/*
 * The expand counterpart of CollapseThread: it posts ExpandStep 0 to stepDivisor to the layout,
 * sleeping animationSteps milliseconds between posts.
 */
package com.jalvonia.met.view;

/**
 *  Expand animation
 */
final class ExpandRunnable implements Runnable {

    final ExpandableLayout layout;


    /**
     *  ExpandRunnable Constructor
     *
     * @param layout  current Layout
     */
    ExpandRunnable(ExpandableLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Run this on a worker thread. On the UI thread the sleeps would hold back every posted
        // step until the loop ended.
        for (int i = 0; i <= layout.stepDivisor; i++) {
            layout.post(new ExpandStep(this, i));
            try {
                Thread.sleep(layout.animationSteps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
