/*
 * Pairs a flag and a position, taken in that order by the constructor and read-only afterwards.
 */
package com.jalvonia.met.event;

public class UpdateItemView {

    private int position;
    private int flag = 0;

    public UpdateItemView(int flag, int position) {
        this.position = position;
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public int getPosition() {
        return position;
    }
}
