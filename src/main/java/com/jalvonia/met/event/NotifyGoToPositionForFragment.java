/*
 * Carries one position fixed at construction; there is no setter, so it cannot change.
 */
package com.jalvonia.met.event;

public class NotifyGoToPositionForFragment {

    public NotifyGoToPositionForFragment(int position) {
        this.position = position;
    }

    private int position;

    public int getPosition() {
        return position;
    }
}
