/*
 * Registration screen with an account field, a password field and two buttons that share one click
 * handler. The send-code button passes the account text to LoginRegister.logout with a
 * SendCodeCallback. The submit button first checks that both trimmed fields are non-empty, then
 * shows a progress dialog and passes the field texts to LoginRegister.register with a
 * RegisterCallback that receives that dialog. onCreate binds the views and listeners, then starts
 * InitTask on a new thread.
 */
package com.jalvonia.met.chat.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvonia.met.chat.utils.LoginRegister;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	EditText accountField;
	private EditText passwordField;
	private Button sendCodeButton;
	private Button registerButton;

	@Override
	public void back(View view) {
		finish();
	}

	/**
	 * 注册
	 * 
	 */
	@Override
	public void onClick(View v) {
	// Branches on the clicked view's id; any other id reaches default and does nothing.
	switch (v.getId()) {
	// send code button
	case R.id.register_send_code:
		try {
			// Any exception thrown while making the call is printed and swallowed, so the screen
			// stays as it is.
			LoginRegister.getInstance(RegisterActivity.this).logout(accountField.getText().toString(), new SendCodeCallback(RegisterActivity.this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		break;
	// register button
	case R.id.register_submit:
		String accountEmptyMessage = getResources().getString(R.string.User_name_cannot_be_empty);
		String passwordEmptyMessage = getResources().getString(R.string.Password_cannot_be_empty);
		getResources().getString(R.string.Confirm_password_cannot_be_empty);
		getResources().getString(R.string.Two_input_password);
		String registeringMessage = getResources().getString(R.string.Is_the_registered);
		getResources().getString(R.string.Registered_successfully);
		// 手机号码不能为空
		String phoneString = accountField.getText().toString().trim();
		String passwordString = passwordField.getText().toString().trim();
		if (TextUtils.isEmpty(phoneString)) {
			android.support.v7.widget.AppHelper.showToast(this, accountEmptyMessage);
			accountField.requestFocus();
			return;
		} else if (TextUtils.isEmpty(passwordString)) {
			android.support.v7.widget.AppHelper.showToast(this, passwordEmptyMessage);
			passwordField.requestFocus();
			return;
		} 
		// Both checks above return on empty input, so this condition always holds when execution
		// reaches it.
		if (!TextUtils.isEmpty(phoneString) && !TextUtils.isEmpty(passwordString) ) {
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(registeringMessage);
			pd.show();
			getResources().getString(R.string.network_anomalies);
			getResources().getString(R.string.User_already_exists);
			getResources().getString(R.string.registration_failed_without_permission);
			getResources().getString(R.string.Registration_failed);
				try {
					// The untrimmed field texts are sent rather than the trimmed copies, so
					// surrounding spaces stay in the account and password. The local dialog pd is
					// handed to RegisterCallback, which holds the only other reference to it.
					LoginRegister.getInstance(RegisterActivity.this).register(accountField.getText().toString(), passwordField.getText().toString(), new RegisterCallback(RegisterActivity.this, pd));
					} catch (Exception e) {
						e.printStackTrace();
					}
		}
		break;
	default:
		break;
	}
}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		accountField = (EditText) findViewById(R.id.register_account);
		passwordField = (EditText) findViewById(R.id.register_password);
		
		sendCodeButton = (Button) findViewById(R.id.register_send_code);
		registerButton = (Button) findViewById(R.id.register_submit);
		
		registerButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		// InitTask runs on its own thread, so onCreate returns without waiting for it and the
		// listeners are already set.
		Thread initThread = new Thread(new InitTask(this));
        initThread.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.b_2.b(this);
	}



}
