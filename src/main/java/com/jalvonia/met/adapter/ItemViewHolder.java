/*
 * Caches the title and container views of one SelectableAdapter row for reuse.
 */
package com.jalvonia.met.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * display view of item
 */
public final class ItemViewHolder {
	public TextView title;
    public LinearLayout container;


}
