/*
 * Touch handler on the popup's root. It dismisses the popup when a finger lifts above the panel's
 * top, for example with the panel top at 800 and a lift at y 300; every event is consumed.
 */
package com.jalvonia.met.view;

import android.view.MotionEvent;
import android.view.View;

import com.jalvonia.met.R;

final class OutsideTouchListener implements View.OnTouchListener {

	private CategoryPopupWindow owner;
	
	OutsideTouchListener(CategoryPopupWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int panelY = owner.contentView.findViewById(R.id.pop).getTop();
		int tapY = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP && tapY < panelY) {
			owner.dismiss();
		}
		return true;
	}

}
