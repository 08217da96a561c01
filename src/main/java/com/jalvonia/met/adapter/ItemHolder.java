/*
 * Caches one contact row's views; CheckClickListener flips its checkbox.
 */
package com.jalvonia.met.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder {
   CheckBox checkBox;
   ImageView imageView;
   TextView titleText;
}
