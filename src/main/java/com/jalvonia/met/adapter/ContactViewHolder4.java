/*
 * Cached views of one contact cell, kept in the view's tag.
 */
package com.jalvonia.met.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ContactViewHolder4 {
    TextView nameView;
    TextView subtitleView;
    ImageView photoView;
}
