/*
 * Holds an open or closed SLINDING_STATE; the argument constructor stores it through setState, and
 * the no-argument constructor leaves it null.
 */
package com.jalvonia.met.event;

public class SlidingStateEvent {

    public static enum SLINDING_STATE {
        STATE_OPEN, STATE_CLOSE
    }

    private SLINDING_STATE state;

    public SlidingStateEvent() {

    }

    public SlidingStateEvent(SLINDING_STATE state) {
        setState(state);
    }

    public SLINDING_STATE getState() {
        return state;
    }

    public void setState(SLINDING_STATE state) {
        this.state = state;
    }

}
