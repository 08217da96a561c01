/*
 * Holds one ContactListAdapter row's views so that recycled rows skip the lookups.
 */
package com.jalvonia.met.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ContactItemHolder {
    TextView nameView;
    TextView hiddenView;
    ImageView photoView;
}
