package com.jalvonia.met.view;

/**
 *  CollapseListener
 */
public interface OnCollapseListener {

    /**
     * Called after the collapse
     */
    void onCollapsed();
}
