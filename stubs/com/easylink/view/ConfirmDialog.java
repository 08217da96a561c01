/* Stand-in for the in-house kit's confirm dialog: a message with a negative and a positive button,
 * built in code. A button shows once it has a text; its View.OnClickListener runs on a tap (without
 * one the tap closes the dialog). build() puts the texts in place; show() and showDialog() build and
 * show. */
package com.easylink.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {

	private final TextView messageView;
	private final Button negativeButton;
	private final Button positiveButton;
	private String message;
	private String negativeText;
	private String positiveText;
	private View.OnClickListener negativeListener;
	private View.OnClickListener positiveListener;

	public ConfirmDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(pad, pad, pad, pad / 2);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(6 * density);
		panel.setBackgroundDrawable(background);

		messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		messageView.setTextColor(Color.BLACK);
		messageView.setPadding(0, pad / 2, 0, pad);
		panel.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		negativeButton = addButton(buttons);
		positiveButton = addButton(buttons);
		panel.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click(negativeListener, v);
			}
		});
		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click(positiveListener, v);
			}
		});

		setContentView(panel);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	private static Button addButton(LinearLayout row) {
		Button button = new Button(row.getContext());
		button.setVisibility(View.GONE);
		row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		return button;
	}

	private void click(View.OnClickListener listener, View v) {
		if (listener != null) {
			listener.onClick(v);
		} else {
			dismiss();
		}
	}

	public ConfirmDialog setMessage(String message) {
		this.message = message;
		return this;
	}

	public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public ConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	/** Puts the message and the button texts in the dialog's views. */
	public ConfirmDialog build() {
		messageView.setText(message);
		negativeButton.setText(negativeText);
		negativeButton.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
		positiveButton.setText(positiveText);
		positiveButton.setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
		return this;
	}

	@Override
	public void show() {
		build();
		super.show();
	}

	public void showDialog() {
		show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Window window = getWindow();
		if (window != null) {
			int width = getContext().getResources().getDisplayMetrics().widthPixels;
			window.setLayout(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
