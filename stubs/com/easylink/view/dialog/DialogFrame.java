/* Part of the stand-in for the in-house kit's dialogs: the views ActionDialog and EffectsDialog
 * share, built in code (a title, a frame for the caller's view, a cancel button shown once it has a
 * text), and the entry animation played when the dialog shows. */
package com.easylink.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class DialogFrame extends Dialog {

	final LinearLayout panel;
	final TextView titleView;
	final FrameLayout contentFrame;
	final Button cancelButton;
	private View.OnClickListener cancelClickListener;
	private Animation entryAnimation;

	DialogFrame(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = dp(16);
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(pad, pad, pad, pad);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(6));
		panel.setBackgroundDrawable(background);

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(Color.BLACK);
		titleView.setPadding(0, 0, 0, pad / 2);
		titleView.setVisibility(View.GONE);
		panel.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		contentFrame = new FrameLayout(context);
		panel.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		cancelButton = new Button(context);
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener of the caller's, cancel just closes the dialog.
				if (cancelClickListener != null) {
					cancelClickListener.onClick(v);
				} else {
					dismiss();
				}
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		cancelParams.topMargin = pad / 2;
		panel.addView(cancelButton, cancelParams);

		setContentView(panel);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	final int dp(int value) {
		return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	final void applyTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	final void applyContent(View view) {
		contentFrame.removeAllViews();
		if (view != null) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	final void applyCancelText(String text) {
		cancelButton.setText(text);
		cancelButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	final void applyCancelListener(View.OnClickListener listener) {
		cancelClickListener = listener;
	}

	final void applyAnimation(Animation animation) {
		entryAnimation = animation;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Window window = getWindow();
		if (window != null) {
			int width = getContext().getResources().getDisplayMetrics().widthPixels;
			window.setLayout(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (entryAnimation != null) {
			entryAnimation.reset();
			panel.startAnimation(entryAnimation);
		}
	}
}
