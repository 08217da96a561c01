/*
 * Caches one reminder row's views, stored as the row's tag.
 */
package com.jalvonia.met.adapter;

import android.widget.TextView;

final class ReminderViewHolder {
   TextView applyButton;
   TextView contentView;
   TextView nameView;
   TextView timeView;
   TextView viewButton;
}
