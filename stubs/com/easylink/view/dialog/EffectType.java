/* Stand-in for the in-house kit's entry effects used with EffectsDialog: the panel slides in from
 * the left edge. */
package com.easylink.view.dialog;

import android.view.animation.Animation;

public enum EffectType {
	Slideleft(-1f, 0f);

	private final float fromX;
	private final float fromY;

	EffectType(float fromX, float fromY) {
		this.fromX = fromX;
		this.fromY = fromY;
	}

	Animation create() {
		return DialogAnimation.slide(fromX, fromY);
	}
}
