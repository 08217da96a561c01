/*
 * One frame of the collapse animation, posted to the UI thread: it sets the layout's height for
 * this step, and on the final step it hides the layout and notifies its listener.
 */
package com.jalvonia.met.view;

import android.view.View;
import android.widget.LinearLayout;

final class CollapseStep implements Runnable {

    private CollapseThread collapseThread;
    private int step;

    CollapseStep(CollapseThread collapseThread,
                 int step) {
        this.collapseThread = collapseThread;
        this.step = step;
    }

    @Override
    public final void run() {
        // The height shrinks linearly. With stepDivisor 10 and stepSize 20, step 0 gives 200 px,
        // step 4 gives 120 px and step 10 gives 0.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) ((collapseThread.layout.stepDivisor - step) * collapseThread.layout.stepSize));
        collapseThread.layout.setLayoutParams(param);

        // CollapseThread posts steps 0 to stepDivisor, so this matches only the last step. GONE
        // and onCollapsed therefore happen once, after the height reaches 0.
        if (step == collapseThread.layout.stepDivisor) {
            collapseThread.layout.setVisibility(View.GONE);
            if (collapseThread.layout.listener != null) {
                collapseThread.layout.listener.onCollapsed();
            }
        }
    }
}
