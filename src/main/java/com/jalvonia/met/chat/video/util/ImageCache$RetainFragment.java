/*
 * Headless fragment that holds one object. setRetainInstance(true) keeps the instance, and so the
 * object, across activity re-creation, which lets ImageCache survive configuration changes.
 */
package com.jalvonia.met.chat.video.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ImageCache$RetainFragment extends Fragment {
	private Object retained;

	public final Object getRetained() {
		return retained;
	}

	public final void setRetained(Object objResult) {
		retained = objResult;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}
}
