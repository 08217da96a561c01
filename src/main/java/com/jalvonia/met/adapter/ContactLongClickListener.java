/*
 * Long-press handler that returns false, so it never consumes the event.
 */
package com.jalvonia.met.adapter;

import android.view.View;

final class  ContactLongClickListener implements View.OnLongClickListener {
	
	@Override
	public final boolean onLongClick(View v) {
		return false;
	}
}
