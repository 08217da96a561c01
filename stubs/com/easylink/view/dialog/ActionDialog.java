/* Stand-in for the in-house kit's action dialog: a title, the caller's view and an optional cancel
 * button, built in code; the setters chain. setCustomView, setContentLayout and setView all put the
 * caller's view in the dialog; setTitle(String) and setTitleText set the title; setCancelText shows
 * the cancel button, whose listener is set by setOnCancelClickListener or setCancelListener (without
 * one it closes the dialog). */
package com.easylink.view.dialog;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

public class ActionDialog extends DialogFrame {

	private static WeakReference<ActionDialog> shared;

	/** The context getInstance was given (getContext() gives the themed wrapper instead). */
	private Context ownerContext;

	public ActionDialog(Context context) {
		this(context, 0);
	}

	public ActionDialog(Context context, int theme) {
		super(context, theme);
	}

	/** One dialog per context, reused while the caller keeps using the same context. */
	public static ActionDialog getInstance(Context context) {
		ActionDialog dialog = shared == null ? null : shared.get();
		if (dialog == null || dialog.ownerContext != context) {
			dialog = new ActionDialog(context);
			dialog.ownerContext = context;
			shared = new WeakReference<ActionDialog>(dialog);
		}
		return dialog;
	}

	public ActionDialog setAnimation(DialogAnimation animation) {
		applyAnimation(animation == null ? null : animation.create());
		return this;
	}

	public ActionDialog setTitleText(String title) {
		applyTitle(title);
		return this;
	}

	public ActionDialog setTitle(String title) {
		applyTitle(title);
		return this;
	}

	public ActionDialog setCustomView(View view) {
		applyContent(view);
		return this;
	}

	public ActionDialog setContentLayout(View view) {
		applyContent(view);
		return this;
	}

	public ActionDialog setView(View view) {
		applyContent(view);
		return this;
	}

	public ActionDialog setCancelText(String text) {
		applyCancelText(text);
		return this;
	}

	public ActionDialog setOnCancelClickListener(View.OnClickListener listener) {
		applyCancelListener(listener);
		return this;
	}

	public ActionDialog setCancelListener(View.OnClickListener listener) {
		applyCancelListener(listener);
		return this;
	}
}
