/*
 * Keeps one DetailAdapter row's three text views for reuse on recycling.
 */
package com.jalvonia.met.adapter;

import android.widget.TextView;

public final class DetailViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView valueView;
}
