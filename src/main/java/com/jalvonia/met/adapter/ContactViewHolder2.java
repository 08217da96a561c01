/*
 * Holds the five views of one contact search row that ContactSearchAdapter fills.
 */
package com.jalvonia.met.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 *联系人搜索列表项的显示view
 */
public final class ContactViewHolder2 {

	TextView name;
	TextView number;
	ImageView avatar;
	TextView from;
	TextView tag;

}
