/*
 * Handler base that keeps its Context through a WeakReference; getContext hands back the reference
 * itself, so callers must call get() and may receive null.
 */
package com.jalvonia.met.view;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

class WeakContextHandler extends Handler {

	private final WeakReference<Context> contextRef;

	public WeakContextHandler(Context context) {
		this.contextRef = new WeakReference<Context>(context);
	}

	public final WeakReference<Context> getContext() {
		return this.contextRef;
	}
}
