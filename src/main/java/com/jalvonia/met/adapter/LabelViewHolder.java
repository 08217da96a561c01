/*
 * Holds the single label text view of one LabelAdapter row.
 */
package com.jalvonia.met.adapter;

import android.widget.TextView;

/**
 * 文字选中的保存对象
 */
public final class LabelViewHolder {
    public TextView label;
}
