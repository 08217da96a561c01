/*
 * Declares a target-height query and a state-change notification for implementers.
 */
package com.jalvonia.met.view;

public interface ExpandCallback {
    int getTargetHeight();

    void onStateChanged();
}
