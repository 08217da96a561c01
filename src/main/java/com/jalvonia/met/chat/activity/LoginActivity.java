/*
 * Login screen that asks for a verification code for a phone number, then signs in or registers
 * through LoginRegister and logs into the Easemob chat service with the phone number as user name.
 * onCreate skips straight to MainActivity when ChatSDKHelper reports an existing session;
 * otherwise it wires the views and prefills the phone field. Button taps go through onClick, which
 * picks sign-in or registration from the radio group and hands results to the callback classes
 * built here. A result code of -1 for request 1 shows a progress dialog and starts the chat login.
 * loadContactsAndGroups rebuilds the local contact list, blacklist and groups from the server.
 */
package com.jalvonia.met.chat.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.jalvonia.met.chat.activity.R;
import com.jalvonia.met.activity.BaseActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.chat.ChatSDKHelper;
import com.jalvonia.met.chat.AccountCache;
import com.jalvonia.met.chat.db.UserDao;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.chat.utils.LoginRegister;
import com.jalvonia.met.chat.domain.User;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.util.CommUtil;
import com.umeng.a.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only when onCreate hands off to MainActivity because a chat session already exists.
     */
    private boolean alreadyLoggedIn = false;
    private RadioGroup typeGroup;
    EditText phoneEdit, codeEdit;

    Button sendCodeButton;
    Button registerButton;
    String phone, code;
    /**
     * Created in onCreate before any early return; SendCodeCallback copies this reference when it
     * is built, so it must exist before a code is requested.
     */
    CountDownTimer countDownTimer;
    /**
     * Set to true when the chat login starts from onActivityResult.
     */
    boolean loggingIn;
    /**
     * Created only in onActivityResult; onDestroy dismisses it if it is still showing, so the
     * window does not outlive the screen.
     */
    private ProgressDialog loginDialog;

    final void loginEasemob(){
        // The trimmed phone number is the chat user name; EaseLoginCallback, given this activity,
        // handles the outcome.
        EMChatManager.getInstance().login(phoneEdit.getText().toString().trim(), "CHAT_PASSWORD_PLACEHOLDER", new EaseLoginCallback(this));
    }

    /**
     * Fetches the server's contact names, wraps each in a User with an index header, adds the
     * fixed new-friends and groups entries, saves them all through UserDao, then stores the
     * blacklist and fetches groups. Any server call that throws EaseMobException stops the
     * remaining steps and passes the exception to the caller.
     */
    static void loadContactsAndGroups(LoginActivity activity) throws EaseMobException {
        List<String> usernames = EMContactManager.getInstance().getContactUserNames();
        EMLog.d("roster", "contacts size: " + usernames.size());
        // Keyed by user name, so a duplicate name keeps only the last User built for it.
        Map<String, User> userlist = new HashMap<String, User>();
        for (String username : usernames) {
            User user = new User();
            user.setUsername(username);
            String headerName;
            if (!TextUtils.isEmpty(user.getNick())) {
                headerName = user.getNick();
            } else {
                headerName = user.getUsername();
            }
            // contacts are grouped by the first pinyin letter of their name, "#" for everything else
            if (username.equals("item_new_friends")) {
                user.setHeader("");
            } else if (!Character.isDigit(headerName.charAt(0))) {
                // Only the first character is converted, and only the first letter of the first
                // token's target is kept, upper-cased.
                user.setHeader(((HanziToPinyin.Token) HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0)).target
                        .substring(0, 1).toUpperCase());
                char header = user.getHeader().toLowerCase().charAt(0);
                // A header whose lower-case form falls outside a to z becomes "#", so every
                // contact ends up under one of the 26 letters or "#".
                if (header < 'a' || header > 'z') {
                    user.setHeader("#");
                }
            } else {
                // Names starting with a digit go straight to "#".
                user.setHeader("#");
            }
            userlist.put(username, user);
        }
        // The two fixed entries are put after the loop, so they replace any server contact with
        // the same user name.
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        newFriends.setNick(activity.getResources().getString(R.string.Application_and_notify));
        userlist.put("item_new_friends", newFriends);
        User groups = new User();
        groups.setUsername("item_groups");
        groups.setHeader("");
        userlist.put("item_groups", groups);
        System.out.println("----------------" + userlist.values().toString());
        // The contact list is saved before the blacklist and group calls, so it stays stored even
        // if those later calls throw.
        new UserDao(activity).saveContactList(new ArrayList<User>(userlist.values()));
        List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
        EMContactManager.getInstance().saveBlackList(blackList);
        EMGroupManager.getInstance().getGroupsFromServer();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; only a successful result for request code 1 starts the chat login, and
        // any other result is ignored.
        if ((resultCode == -1) && (requestCode == 1)) {
            this.loggingIn = true;
            ProgressDialog progressDialog = new ProgressDialog(this);
            this.loginDialog = progressDialog;
            // A touch outside cannot close the dialog; a cancel is handled by CancelListener with
            // this activity.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new CancelListener(this));
            progressDialog.setMessage(getString(R.string.Is_landing));
            progressDialog.show();
            System.currentTimeMillis();

            loginEasemob();

        }
    }

    /**
     * Handles both buttons by view id; any other id returns at once.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.btn_get_code:
                // An empty phone field stops here with a toast and moves focus back to it.
                if (TextUtils.isEmpty(this.phoneEdit.getText())) {
                    AppHelper.showToast(this, "请输入手机号码");
                    this.phoneEdit.requestFocus();
                    return;
                }
                try {
                    // With no network nothing happens and no message is shown; otherwise the
                    // countdown starts before LoginRegister.logout is called for the phone number,
                    // and SendCodeCallback reports the outcome.
                    if (CommUtil.isNetworkAvailable(this.mContext)){
                        countDownTimer.start();
                        LoginRegister.getInstance(this).logout(this.phoneEdit.getText().toString().trim(),
                                new SendCodeCallback(this));
                    }
                } catch (Exception e) {
                    // If the request throws, the countdown that was just started is cancelled.
                    this.countDownTimer.cancel();
                    e.printStackTrace();
                }
                return;
            case R.id.btnreg:
                // The fields are read again inside each branch below, so each path works on the
                // current text.
                this.phone = this.phoneEdit.getText().toString().trim();
                this.code = this.codeEdit.getText().toString().trim();
                // The sign-in radio button selects login; any other checked state falls through to
                // registration.
                if (this.typeGroup.getCheckedRadioButtonId() == R.id.radioSignIn) {
                    if (!ChatUtils.isNetworkAvailable(this)) {
                        // 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(this, R.string.network_isnot_available, 0).show();
                        return;
                    }

                    this.phone = this.phoneEdit.getText().toString().trim();
                    this.code = this.codeEdit.getText().toString().trim();

                    if (TextUtils.isEmpty(this.phone)) {
                        Toast.makeText(this, R.string.phone_is_illegal, 0).show();
                        return;

                    }
                    if (TextUtils.isEmpty(this.code)) {
                        Toast.makeText(this, R.string.code_is_empty, 0).show();
                        return;
                    }
                    try {
                        // login receives only the phone number and a RegisterCallback; the code is
                        // only required to be non-empty before this call.
                        LoginRegister.getInstance(this).login(this.phone, new RegisterCallback(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                getResources().getString(R.string.phone_is_illegal);
                getResources().getString(R.string.code_is_empty);
                getResources().getString(R.string.Confirm_password_cannot_be_empty);
                getResources().getString(R.string.Two_input_password);
                // Kept as the progress message shown while registration runs.
                final String registeringMessage = getResources().getString(R.string.On_the_registration);
                getResources().getString(R.string.Registered_successfully);
                this.phone = this.phoneEdit.getText().toString().trim();
                this.code = this.codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(this.phone)) {
                    AppHelper.showToast(this, "账号不能为空");
                    this.phoneEdit.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(this.code)) {
                    AppHelper.showToast(this, "验证码为空");
                    this.codeEdit.requestFocus();
                    return;
                }
                if ((!TextUtils.isEmpty(this.phone)) && (!TextUtils.isEmpty(this.code))) {
                    // The dialog is passed to RegisterResultCallback together with this activity.
                    final ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setMessage(registeringMessage);
                    dialog.show();
                    getResources().getString(R.string.network_anomalies);
                    getResources().getString(R.string.User_already_exists);
                    getResources().getString(R.string.registration_failed_without_permission);
                    getResources().getString(R.string.Registration_failed);
                    try {
                        // Unlike the sign-in path, the field text is sent here without trimming.
                        LoginRegister.getInstance(this).register(this.phoneEdit.getText().toString(), this.codeEdit.getText().toString(), new RegisterResultCallback(this, dialog));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the early return below, so onDestroy always has a timer to cancel.
        this.countDownTimer = new VerifyCountDownTimer(this);
        AccountCache.getInstance();
        // With an existing chat session the layout is never set: MainActivity is brought to front
        // and this activity finishes, leaving every view field null.
        if (ChatSDKHelper.isLoggedIn2()) {
            alreadyLoggedIn = true;
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_sign_up);
        findViewById(R.id.llNavigation);

        this.mBack = findViewById(R.id.back);
        if (this.mBack != null) {
            this.mBack.setOnClickListener(new BackClickListener(this));
        }
        PersonCardDao.getInstance(this);
        UserInfo userInfo = PersonCardDao.findFirstContact();
        this.phoneEdit = ((EditText) findViewById(R.id.txtPhoneNum));
        this.codeEdit = ((EditText) findViewById(R.id.txtCode));
        this.typeGroup = ((RadioGroup) findViewById(R.id.radioType));
        this.sendCodeButton = ((Button) findViewById(R.id.btn_get_code));
        this.registerButton = ((Button) findViewById(R.id.btnreg));
        this.sendCodeButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        // Prefill order: the first stored contact's first mobile number, then the cached account
        // user name, which wins when both exist.
        if (userInfo != null) {
            this.phoneEdit.setText(userInfo.getCmobile1());
        }
        this.typeGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        this.phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        if (AccountCache.getInstance().getUsername() != null) {
            this.phoneEdit.setText(AccountCache.getInstance().getUsername());
        }
    }

    public void onPause() {
        super.onPause();
        // Paired with b_2.b in onResume.
        b_2.a(this);
    }

    protected void onResume() {
        super.onResume();
        b_2.b(this);
        if (this.alreadyLoggedIn) {
        }
    }

    public void onDestroy() {
        // Stops the countdown and closes the login dialog before the activity is destroyed, so
        // neither outlives the screen.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if (this.loginDialog != null && this.loginDialog.isShowing()) {
            this.loginDialog.dismiss();
        }
        super.onDestroy();
    }
}
