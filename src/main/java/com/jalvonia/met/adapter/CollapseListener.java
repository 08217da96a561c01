/*
 * Clears CallLogAdapter's expanded row once a collapse animation finishes, so getView stops
 * drawing that row's panel.
 */
package com.jalvonia.met.adapter;

import com.jalvonia.met.view.OnCollapseListener;

final class CollapseListener implements OnCollapseListener {
    private CallLogAdapter adapter;

    CollapseListener(CallLogAdapter paramCallLogAdapter) {
        this.adapter = paramCallLogAdapter;
    }

    @Override
    public final void onCollapsed() {
        this.adapter.expandedPosition = -1;
    }
}
