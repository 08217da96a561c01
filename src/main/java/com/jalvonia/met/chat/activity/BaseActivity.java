package com.jalvonia.met.chat.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The chat screens; a title bar's back view (android:onClick="back") closes the screen.
 */
public class BaseActivity extends FragmentActivity {

	public void back(View view) {
		finish();
	}
}
