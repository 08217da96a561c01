/*
 * A worker thread that drives a collapse. It posts one CollapseStep for each step from 0 to
 * stepDivisor to the layout's UI queue, pausing animationSteps milliseconds between posts.
 */
package com.jalvonia.met.view;

/**
 *  Collapse animation
 */
final class CollapseThread extends Thread {

    final ExpandableLayout layout;

    /**
     *  CollapseThread Constructor
     *
     * @param layout  current Layout
     */
    CollapseThread(ExpandableLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        for (int i = 0; i <= layout.stepDivisor; i++) {
            layout.post(new CollapseStep(this, i));
            try {
                // An interrupt only cuts this pause short; the loop still posts every remaining
                // step.
                Thread.sleep(layout.animationSteps);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
