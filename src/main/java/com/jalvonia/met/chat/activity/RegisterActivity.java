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
	switch (v.getId()) {
	// send code button
	case 2131362397:
		try {
			LoginRegister.getInstance(RegisterActivity.this).logout(accountField.getText().toString(), new SendCodeCallback(RegisterActivity.this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		break;
	// register button
	case 2131362398:
		getResources().getString(2131427418);
		getResources().getString(2131427419);
		getResources().getString(2131427426);
		getResources().getString(2131427427);
		String registeringMessage = getResources().getString(2131427428);
		getResources().getString(2131427429);
		// 手机号码不能为空
		String phoneString = accountField.getText().toString().trim();
		String passwordString = passwordField.getText().toString().trim();
		if (TextUtils.isEmpty(phoneString)) {
			android.support.v7.widget.AppHelper.showToast(this, "发送成功");
			accountField.requestFocus();
			return;
		} else if (TextUtils.isEmpty(passwordString)) {
			android.support.v7.widget.AppHelper.showToast(this, "发送成功");
			passwordField.requestFocus();
			return;
		} 
		if (!TextUtils.isEmpty(phoneString) && !TextUtils.isEmpty(passwordString) ) {
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(registeringMessage);
			pd.show();
			getResources().getString(2131427430);
			getResources().getString(2131427431);
			getResources().getString(2131427432);
			getResources().getString(2131427433);
				try {
					LoginRegister.getInstance(RegisterActivity.this).register(accountField.getText().toString(), passwordField.getText().toString(), new RegisterCallback(RegisterActivity.this));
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
		setContentView(2130903105);
		accountField = (EditText) findViewById(2131362305);
		passwordField = (EditText) findViewById(2131362306);
		
		sendCodeButton = (Button) findViewById(2131362397);
		registerButton = (Button) findViewById(2131362398);
		
		registerButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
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
