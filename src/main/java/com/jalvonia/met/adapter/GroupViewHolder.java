/*
 * Caches the views of one group row, stored as the row's tag by GroupAdapter.
 */
package com.jalvonia.met.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonia.met.view.ProgressBarCircular;

public final class GroupViewHolder {
   TextView countView;
   ImageView iconView;
   ProgressBarCircular progressView;
   TextView titleView;
}
