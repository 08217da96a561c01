/*
 * Opens an item's link: on click it parses the item's "jumpUrl" entry into a URI and starts an
 * ACTION_VIEW intent through the news adapter's context.
 */
package com.jalvonia.met.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

final class JumpClickListener implements View.OnClickListener {
    private NewsAdapter adapter;
    private Map item;

    JumpClickListener(NewsAdapter adapter, Map item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The map is read at click time, so the URL used is whatever the entry holds when the user
        // taps, not when the row was bound.
        Uri uri = Uri.parse((String) item.get("jumpUrl"));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        adapter.context.startActivity(intent);
    }
}
