/*
 * Click handler for the popup's close text; it dismisses the owning CategoryPopupWindow at once,
 * skipping the delayed leave animation.
 */
package com.jalvonia.met.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private CategoryPopupWindow owner;
	
	DismissClickListener(CategoryPopupWindow owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismiss();
	}

}
