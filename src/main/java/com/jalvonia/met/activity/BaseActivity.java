/*
 * Base for the app's screens: onCreate keeps the context, the MyApplication instance and the
 * support fragment manager in fields for subclasses. The screen is its own click listener, so a
 * subclass can pass this to its views and override onClick.
 */
package com.jalvonia.met.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;

/**
 * The app's screens: context, application, fragment manager, the title bar's back view and toasts.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected Context mContext;
	protected MyApplication mApp;
	protected FragmentManager manager;
	protected View mBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These are set before super.onCreate, so the fields already hold values while it runs.
		mContext = this;
		mApp = (MyApplication) getApplication();
		manager = getSupportFragmentManager();
		super.onCreate(savedInstanceState);
	}

	/**
	 * The back view of the title bar closes the screen.
	 */
	protected void initBackView() {
		// Call this after setContentView; without a view R.id.back this finds null and the next
		// line throws.
		mBack = findViewById(R.id.back);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showActivity(Class<?> target, Bundle extras) {
		Intent intent = new Intent(this, target);
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
	}
}
