/* Stand-in for the in-house kit's effects dialog: a title and the caller's view, built in code,
 * shown with the entry effect set by setEffect; the setters chain. */
package com.easylink.view.dialog;

import android.content.Context;
import android.view.View;

public class EffectsDialog extends DialogFrame {

	public EffectsDialog(Context context, int theme) {
		super(context, theme);
	}

	public EffectsDialog setTitleText(String title) {
		applyTitle(title);
		return this;
	}

	public EffectsDialog setEffect(EffectType effect) {
		applyAnimation(effect == null ? null : effect.create());
		return this;
	}

	public EffectsDialog setCustomView(View view) {
		applyContent(view);
		return this;
	}
}
