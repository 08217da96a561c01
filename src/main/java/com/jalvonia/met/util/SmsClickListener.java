/*
 * Confirm-button listener for the prompt to text a contact who is not a member: it sends an SMS to
 * the stored number and then closes the dialog.
 */
package com.jalvonia.met.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.easylink.view.ConfirmDialog;
import com.jalvonia.met.R;

/**
 * 
 * 发送短信监听事件
 */
final class SmsClickListener implements View.OnClickListener {
	private Context context;
	private String phone;
	private ConfirmDialog dialog;

	SmsClickListener(Context ctx, String phoneNumber, ConfirmDialog d) {
		this.context = ctx;
		this.phone = phoneNumber;
		this.dialog = d;
	}

	@Override
	public final void onClick(View v) {
		SpannableString spText = new SpannableString("\n\n【MET】");
		// The colour span covers the whole text, but toString on the next line drops spans, so
		// sendSms receives only the plain characters.
		spText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.my_blue)), 0, spText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		CommUtil.sendSms(context, spText.toString(), phone);
		// Dismissed after sending, so the dialog closes once the SMS has been handed off.
		dialog.dismiss();
	}

}
