/*
 * A contact search adapter that reports view type 2 and filters through SearchFilter, passing both
 * constructors straight to ContactSearchAdapter.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.widget.Filter;

public final class SearchableAdapter extends ContactSearchAdapter implements
        ViewTypeProvider {

    public SearchableAdapter(Context context, String query) {
        super(context, query);
    }

    public SearchableAdapter(Context context, String query, int callType) {
        super(context, query, callType);
    }

    @Override
    public final int getViewType() {
        return 2;
    }

    @Override
    public final Filter getFilter() {
        // The filter is created on first request and reused afterwards, so every query goes
        // through the same SearchFilter and the same owner.
        if (filter == null) {
            filter = new SearchFilter(this);
        }
        return filter;
    }
}
