/*
 * Adjusts the call-log list's scroll after a row changes, based on where the row sits in the
 * window and on which positions are visible. It reads the heights cached in CallLogAdapter and
 * moves the list through scrollListBy.
 */
package com.jalvonia.met.adapter;

import android.util.Log;
import android.view.View;

import com.jalvonia.met.activity.MainActivity;

final class ScrollAdjustRunnable implements Runnable {
    private CallLogAdapter adapter;
    private int position;
    private int lastVisible;
    private int targetPosition;
    private View view;

    /**
     * The argument order matters: the fourth argument is lastVisible and the fifth is
     * targetPosition.
     */
    ScrollAdjustRunnable(CallLogAdapter paramCallLogAdapter, View paramView, int paramInt1, int paramInt2, int paramInt3) {
        this.adapter = paramCallLogAdapter;
        this.view = paramView;
        this.position = paramInt1;
        this.lastVisible = paramInt2;
        this.targetPosition = paramInt3;
    }

    @Override
    public final void run() {
        int visibleTop;
        int[] location = new int[2];
        view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        int viewTop = location[1];//view的顶部坐标
        visibleTop = view.getTop();
        int viewBottom = this.adapter.listHeight - viewTop;//view顶部到列表底部的距离
        // Example: an itemHeight of 100, a listHeight of 1600 and a top at 1450 give a viewBottom
        // of 150, so the list moves by 2*100-150 = 50.
        int needMoveHeight = 2* this.adapter.itemHeight - viewBottom;
         if(position==lastVisible){
        	 // When the row is the last visible one, the list first moves by the row's top within
        	 // its parent.
        	 adapter.scrollListBy(adapter.listView,new MainActivity(),visibleTop);
         }
        // 最后一条
        if (lastVisible == (adapter.listView.getCount()-1)) {
            Log.d("DialListFragment", "end===" + needMoveHeight);
            // When the last visible row is the final item, the list scrolls by the full amount and
            // the next-to-last checks are skipped.
            this.adapter.scrollListBy(adapter.listView,new MainActivity(),needMoveHeight);
        } else {
            // 倒数第一
            if (targetPosition ==lastVisible) {
                Log.d("DialListFragment", "倒数第一条");
                // With a pending scroll and no expansion under way, one row height less is used
                // and the pending mark is cleared.
                if (adapter.pendingScrollPosition != -1) {
                    if (!adapter.isExpanding) {
                        this.adapter.scrollListBy(adapter.listView,new MainActivity(), needMoveHeight- adapter.itemHeight);
                        adapter.pendingScrollPosition = -1;
                    } else {
                        this.adapter.scrollListBy(adapter.listView,new MainActivity(), needMoveHeight);
                    }
                } else {
                    this.adapter.scrollListBy(adapter.listView,new MainActivity(), needMoveHeight);
                }
            }
            // 倒数第二
            if (targetPosition - 1 == lastVisible) {
                Log.d("DialListFragment", "倒数第二条");
                // The first pass only sets isExpanding; a later pass with it already set does the
                // scroll.
                if (!adapter.isExpanding) {
                    adapter.isExpanding = true;
                } else {
                
                    this.adapter.scrollListBy(adapter.listView,new MainActivity(), needMoveHeight);
                }
            }
        }
    }
    
}
