/*
 * Turns a tap on the label grid's add or delete tile into a GroupLableEvent posted on the default
 * EventBus, with the adapter tag copied from the tapped ImageView's tag.
 */
package com.jalvonia.met.adapter;

import android.view.View;
import android.widget.ImageView;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.event.GroupLableEvent;

final class AddDeleteClickListener implements View.OnClickListener {
	private ImageView imageView;

	AddDeleteClickListener(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void onClick(View view) {
		// ContactGridAdapter tags member photos "hard", so a tap on a member matches neither
		// branch and posts nothing.
		if (this.imageView.getTag().equals("add")) {
			GroupLableEvent addEvent = new GroupLableEvent();
			addEvent.setAdapterTag("add");
			EventBus.getDefault().post(addEvent);
		} else if (this.imageView.getTag().equals("delete")) {
			GroupLableEvent deleteEvent = new GroupLableEvent();
			deleteEvent.setAdapterTag("delete");
			EventBus.getDefault().post(deleteEvent);
		}
	}
}
