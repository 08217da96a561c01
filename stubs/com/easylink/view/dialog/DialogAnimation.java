/* Stand-in for the in-house kit's dialog entry animations used with ActionDialog: the panel slides
 * in from the bottom or from the right edge. */
package com.easylink.view.dialog;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public enum DialogAnimation {
	SlideBottom(0f, 1f),
	Slideright(1f, 0f);

	private final float fromX;
	private final float fromY;

	DialogAnimation(float fromX, float fromY) {
		this.fromX = fromX;
		this.fromY = fromY;
	}

	Animation create() {
		return slide(fromX, fromY);
	}

	/** A slide that starts this many panel widths and heights away and ends in place. */
	static Animation slide(float fromX, float fromY) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(300);
		animation.setInterpolator(new DecelerateInterpolator());
		return animation;
	}
}
