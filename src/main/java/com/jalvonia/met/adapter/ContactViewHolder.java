/*
 * Plain holder for a call-log row's views, filled by the adapter that inflates the row;
 * ExpandClickListener animates its expandableLayout and stores the holder as the adapter's
 * expandedHolder.
 */
package com.jalvonia.met.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonia.met.view.ExpandableLayout;

public final class ContactViewHolder {
	TextView nameText;
	TextView numberText;
	ImageView avatarView;
	TextView labelText;
	TextView dateText;
	TextView countText;
	TextView typeText;
	TextView statusText;
	TextView titleText;
	TextView subtitleText;
	TextView extraText;
	ExpandableLayout expandableLayout;
	View bottomView;
	View topView;
	CheckBox selectBox;

	public ContactViewHolder() {
		
	}
}
