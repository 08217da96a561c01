/*
 * Click listener that only dismisses the ConfirmDialog passed to its constructor; it serves as a
 * dialog's cancel button.
 */
package com.jalvonia.met.util;

import android.view.View;

import com.easylink.view.ConfirmDialog;

/**
 * 
 * 关闭对话框监听事件
 */
public final class DismissClickListener implements View.OnClickListener {

	private ConfirmDialog dialog;
	public DismissClickListener(ConfirmDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
