/*
 * Two-step close for CategoryPopupWindow driven by message codes. Code 1 starts the leave
 * animation on the panel, hides the panel and schedules code 2 after 800 ms. Code 2 dismisses the
 * popup and posts a SyncMarkEvent on the default EventBus.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.R;
import com.jalvonia.met.event.SyncMarkEvent;

final class PopupDismissHandler extends WeakContextHandler {

	private CategoryPopupWindow owner;

	PopupDismissHandler(CategoryPopupWindow owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.getContext() == null)
			return;
		switch (msg.what) {
		case 1:
			Animation animation = AnimationUtils.loadAnimation(owner.context,
					R.anim.popup_leave);
			owner.panel.setAnimation(animation);
			owner.panel.setVisibility(View.INVISIBLE);
			// Queued on the owner's dismissHandler, which is this same handler, so message 2 comes
			// back here.
			owner.dismissHandler.sendEmptyMessageDelayed(2, 800);
			break;
		case 2:
			owner.dismiss();
			EventBus.getDefault().post(new SyncMarkEvent());
			break;
		}
	}

}
