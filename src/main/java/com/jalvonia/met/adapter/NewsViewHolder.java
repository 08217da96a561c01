/*
 * Keeps the thumbnail, title, content and link views of one NewsAdapter row for reuse.
 */
package com.jalvonia.met.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public final class NewsViewHolder {
    public NetworkImageView imageView;
    public TextView titleView;
    public TextView contentView;
    public TextView linkView;

}
