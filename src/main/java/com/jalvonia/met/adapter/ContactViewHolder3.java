/*
 * Caches the views of one ContactAdapter2 row; ContactSubtitleTask later writes its subtitle into
 * infoView. iconView and photoView end up pointing at the same image view.
 */
package com.jalvonia.met.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonia.met.view.CircleImageView;

public final class ContactViewHolder3 {
    TextView nameView;
    TextView headerView;
    ImageView iconView;
    CircleImageView photoView;
    CheckBox checkBox;
    TextView infoView;

    public ContactViewHolder3() {
    }

}
