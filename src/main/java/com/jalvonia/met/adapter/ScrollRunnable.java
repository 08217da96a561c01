/*
 * Scrolls a ListView by a pixel distance through its non-public trackMotionScroll method.
 */
package com.jalvonia.met.adapter;

import android.widget.ListView;

final class ScrollRunnable implements Runnable {
    private CallLogAdapter adapter;
    private int dy;
    private ListView view;

    ScrollRunnable(CallLogAdapter paramCallLogAdapter, ListView paramListView, int paramInt) {
        this.adapter = paramCallLogAdapter;
        this.view = paramListView;
        this.dy = paramInt;
        
    }

    @Override
    public final void run() {
    	 // Both arguments get the negated distance, so a dy of 50 sends -50 and -50.
    	 CallLogAdapter.invokeDeclaredMethod(this.view, "trackMotionScroll", new Object[]{-this.dy , -this.dy}, new Class[]{int.class, int.class});
    }
   
}
