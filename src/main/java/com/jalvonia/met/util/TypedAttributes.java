package com.jalvonia.met.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.internal.widget.TintManager;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.easylink.view.ConfirmDialog;
import com.jalvonia.met.chat.AccountCache;
import com.jalvonia.met.chat.activity.ChatActivity;
import com.jalvonia.met.chat.activity.LoginActivity;

/**
 * Wraps a TypedArray used to retrieve the values of a set of custom attributes. Methods are provided to retrieve the attribute values via an index, and to subsequently recycle the class.
 * 
 */
public final class TypedAttributes {
	/**
	 * Owned until recycle(); no getter may be used after that.
	 */
	private final TypedArray array;
	private TintManager tintManager;
	private final Context context;

	private TypedAttributes(Context context, TypedArray typedArray) {
		this.context = context;
		this.array = typedArray;
	}

	/**
	 * 提取属性信息
	 */
	public static TypedAttributes obtain(Context context, AttributeSet attrs, int[] attributeSet, int style) {
		// style is passed as the default style attribute, with 0 as the default style resource.
		TypedArray ta = context.obtainStyledAttributes(attrs, attributeSet, style, 0);
		return new TypedAttributes(context, ta);
	}

	/**
	 * 发起MET聊天，未登录时跳转登录界面
	 */
	public static void startChat(Context ctx,String targetId){
		// A null or empty current user means not logged in. The target id is dropped and only the
		// login screen opens.
		if(TextUtils.isEmpty(AccountCache.getInstance().getCurrentUser())){
			Intent i = new Intent(ctx,LoginActivity.class);
			ctx.startActivity(i);
		}else{
			Intent i = new Intent(ctx, ChatActivity.class);
			i.putExtra("userId", targetId);
			i.putExtra("chatType", 1);
			ctx.startActivity(i);
		}
	}

	/**
	 * 弹出发短信对话框
	 */
	public static void showNonMetDialog(final Context ctx,final String phone){

		ConfirmDialog dialog = new ConfirmDialog(ctx);
		// The number is concatenated as given; a null phone prints as "null".
		dialog.setMessage("(" + phone + ")不是MET用户，发个短信给他吧");


		dialog.setNegativeButton("暂不联系", new DismissClickListener(dialog));
		dialog.setPositiveButton("发短信", new SmsClickListener(ctx, phone, dialog));
		dialog.build();
		dialog.show();
	}

	public final int length() {
		return array.length();
	}

	public final int getInt(int index, int defaultValue) {
		return array.getInt(index, defaultValue);
	}

	/**
	 * Returns -1 when the attribute is unset, so a real value of -1 cannot be told apart from a
	 * missing one.
	 */
	public final float getFloat(int index) {
		return array.getFloat(index, -1);
	}

	public final int getInteger(int index, int defaultValue) {
		return array.getInteger(index, defaultValue);
	}

	public final boolean getBoolean(int index, boolean defaultValue) {
		return array.getBoolean(index, defaultValue);
	}

	public final Drawable getDrawable(int index) {
		// Check if the TypedArray has a value for the index
		if (array.hasValue(index)) {
			// If it does, check to see if its a resource id
			final int resourceId = array.getResourceId(index, 0);

			// 0 is never a valid resource id, so it marks an inline value such as a literal
			// colour.
			if (resourceId != 0) {
				// If it is, retrieve the Drawable, using our tintManager
				return getTintManager().getDrawable(resourceId);
			}
		}

		// If we reach here, the TypedArray either doesn't have a drawable, or
		// the value wasn't a resource id, so just retrieve the value and return it.
		return array.getDrawable(index);
	}

	public final CharSequence getText(int index) {
		return array.getText(index);
	}

	/**
	 * Call once, after the last getter; the array is handed back for reuse.
	 */
	public final void recycle() {
		array.recycle();
	}

	public final int getDimensionPixelOffset(int index, int defaultValue) {
		return array.getDimensionPixelOffset(index, defaultValue);
	}

	public final TintManager getTintManager() {
		// The getTintManager() method is public, so check whether it has been initialised
		if (tintManager == null) {
			// Created on first use and shared by every later drawable lookup on this instance.
			tintManager = new TintManager(context);
		}
		return tintManager;
	}

	public final int getLayoutDimension(int index) {
		// Returns 0 rather than throwing when the attribute is missing.
		return array.getLayoutDimension(index, 0);
	}

	public final int getDimensionPixelSize(int index, int defaultValue) {
		return array.getDimensionPixelSize(index, defaultValue);
	}

	public final int getResourceId(int index, int defaultValue) {
		return array.getResourceId(index, defaultValue);
	}

	public final boolean hasValue(int index) {
		return array.hasValue(index);
	}
}
