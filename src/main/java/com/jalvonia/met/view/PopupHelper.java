/*
 * Static helpers for drop-down popups: one shared PopupWindow reused across calls, a dismiss for
 * it, and a show method for a popup the caller owns.
 */
package com.jalvonia.met.view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalvonia.met.chat.utils.ChatUtils;

public final class PopupHelper {

	static {
		new DismissTimer();
	}

	/**
	 * Created on the first show and cleared by dismissShared; DismissTimer also reads it.
	 */
	public static PopupWindow sharedPopup;
		
	public static void dismissShared(){
		if (sharedPopup != null){
			sharedPopup.dismiss();
			sharedPopup = null;
		}
	}
	
	public static void showSharedPopup(View anchor, View content){
		
		if (sharedPopup == null){
			// Width is half the screen and is fixed when the popup is first created, and the x
			// offset below is a quarter of the screen width. On a 1080 px screen the popup is 540
			// px wide and shifted 270 px right of the anchor's left edge.
			sharedPopup = new PopupWindow(ChatUtils.getScreenWidth(anchor.getContext()) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		sharedPopup.setContentView(content);
		sharedPopup.setFocusable(true);
		sharedPopup.setOutsideTouchable(true);
		// A background is set because older PopupWindow versions handle outside touches and the
		// back key only when one is present.
		sharedPopup.setBackgroundDrawable(new BitmapDrawable());
		sharedPopup.showAsDropDown(anchor, ChatUtils.getScreenWidth(anchor.getContext()) / 4, 0);
	}
	
	public static void showPopupAt(PopupWindow pop, View anchor){
		pop.setBackgroundDrawable(new ColorDrawable(0));
		// Uses a transparent background, an x offset of a quarter of the screen width and a y
		// offset of 15 px below the anchor.
		pop.showAsDropDown(anchor, ChatUtils.getScreenWidth(anchor.getContext()) / 4, 15);
	}

}
