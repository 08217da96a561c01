/*
 * One frame of the expand animation, posted to the UI thread, which sets the layout's height to
 * this step's share of the full height.
 */
package com.jalvonia.met.view;

import android.widget.LinearLayout;

final class ExpandStep implements Runnable {

    private ExpandRunnable expandRunnable;
    private int step;

    ExpandStep(ExpandRunnable expandRunnable,
               int step) {
        this.expandRunnable = expandRunnable;
        this.step = step;
    }

    @Override
    public final void run() {
        // The height grows linearly and the width always fills the parent. With stepSize 20, step
        // 0 gives 0 px and step 10 gives 200 px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (step * expandRunnable.layout.stepSize));
        expandRunnable.layout.setLayoutParams(param);

        if (step == expandRunnable.layout.stepDivisor) {
            if (expandRunnable.layout.listener != null) {
                OnCollapseListener listener = expandRunnable.layout.listener;
            }
        }
    }
}
