/*
 * After the dial search filter finishes, refreshes the search adapter and shows the list only when
 * it has rows; with none, tabRecent is shown instead.
 */
package com.jalvonia.met.fragment;

import android.view.View;
import android.widget.Filter;

 final class SearchFilterListener implements Filter.FilterListener {
    private SearchTextWatcher watcher;

    SearchFilterListener(SearchTextWatcher textWatcher) {
        watcher = textWatcher;
    }

    @Override
    public void onFilterComplete(int count) {
        // The adapter's own count after the refresh decides visibility, not the count the filter
        // reports.
        watcher.fragment.checkedPositions.refreshItems();
        if (watcher.fragment.checkedPositions.getCount() <= 0) {
            watcher.fragment.tabRecent.setVisibility(View.VISIBLE);
            watcher.fragment.listView.setVisibility(View.GONE);
        } else {
            watcher.fragment.tabRecent.setVisibility(View.GONE);
            watcher.fragment.listView.setVisibility(View.VISIBLE);
            watcher.fragment.checkedPositions.notifyDataSetChanged();
        }
    }
}
