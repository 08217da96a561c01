/*
 * Robolectric tests of the login and register screens against a local ApiServer. setUp starts the
 * server, stores its URL as server_url and signs the chat client out, so every test begins signed
 * out; tearDown drops the LoginRegister singleton and stops the server. Tests type into views by
 * id, click, then check toasts, the get-code countdown, the next activity and the chat user,
 * waiting on answers with Program.await or Program.idle.
 */
package com.jalvonia.met.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.AppHelper;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.chat.utils.LoginRegister;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.service.Crmind;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own server, started in
	 * setUp and stopped in tearDown.
	 */
	private final ApiServer server = new ApiServer(0);

	@Before
	public void setUp() throws Exception {
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		// Stored before any screen is built so the requests the tests trigger go to the local
		// server.
		AppHelper.putString(app, "server_url", server.getBaseUrl());
		// openFromCardView asserts nobody is signed in to chat, and the bind test signs one in, so
		// each test logs out first.
		EMChatManager.getInstance().logout();
		Statics.clear(LoginRegister.class, "instance");
		Crmind.reset();
	}

	@After
	public void tearDown() {
		// the helper keeps the first screen that used it: drop this test's one
		Statics.clear(LoginRegister.class, "instance");
		server.stop();
	}

	/** The login screen as the card view's chat button opens it while no chat user is signed in. */
	private LoginActivity openFromCardView() {
		assertFalse(EMChatManager.getInstance().isLoggedIn());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		// setup() takes the activity through create, start and resume so its views are ready for
		// clicks.
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private static void type(LoginActivity login, int id, String text) {
		((TextView) login.findViewById(id)).setText(text);
	}

	private static void click(LoginActivity login, int id) {
		login.findViewById(id).performClick();
	}

	private static void awaitToast(String text) {
		// Waits for the asynchronous answer's toast; the assert then makes a mismatch fail with
		// both texts.
		Program.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCodeThenBindingThePhoneSavesTheCidAndSignsInToChat() {
		LoginActivity login = openFromCardView();
		type(login, R.id.txtPhoneNum, "13800138000");
		click(login, R.id.btn_get_code);
		// After 1.5 s the code request has started the countdown: the button is disabled and its
		// label ends in 秒后重发.
		Program.idle(1500);
		Button getCode = (Button) login.findViewById(R.id.btn_get_code);
		assertFalse(getCode.isEnabled());
		assertTrue(getCode.getText().toString().endsWith("秒后重发"));
		awaitToast("发送成功");

		// Switching to bind mode relabels the submit button 绑定; the code 1234 is then submitted
		// with the phone.
		click(login, R.id.radioBind);
		assertEquals("绑定", ((Button) login.findViewById(R.id.btnreg)).getText().toString());
		type(login, R.id.txtCode, "1234");
		click(login, R.id.btnreg);
		// Binding ends by opening MainActivity and finishing the login screen, with the phone
		// number as chat user and a card id saved.
		Intent next = Program.awaitNextActivity(login);

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("13800138000", EMChatManager.getInstance().getCurrentUser());
		String cid = PersonCardDao.getCurrentCid();
		assertFalse(cid == null || cid.isEmpty());
		assertEquals(login.getString(R.string.Registered_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theRegisterScreenAsksForAnEmptyFieldAndClosesItsProgressWithTheServersAnswer() {
		// Built without the card-view intent; the first submit has an account but no password and
		// is refused with a toast.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((TextView) register.findViewById(R.id.register_account)).setText("13800138000");
		register.findViewById(R.id.register_submit).performClick();
		assertEquals(register.getString(R.string.Password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		((TextView) register.findViewById(R.id.register_password)).setText("1234");
		register.findViewById(R.id.register_submit).performClick();
		// The second submit goes to the server; the screen finishes only after the answer, which
		// also dismisses the progress dialog and shows the success toast.
		Program.await(() -> register.isFinishing());

		assertTrue(register.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(register.getString(R.string.Registered_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFieldsAndNoNetworkStopWithAToast() {
		LoginActivity login = openFromCardView();
		// Each invalid submit is refused right after the click, in this order: empty phone, empty
		// phone for a code, and a missing code before and after switching to bind mode.
		type(login, R.id.txtPhoneNum, "");
		click(login, R.id.btnreg);
		assertEquals(login.getString(R.string.phone_is_illegal), ShadowToast.getTextOfLatestToast());
		click(login, R.id.btn_get_code);
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.txtPhoneNum, "13800138000");
		click(login, R.id.btnreg);
		assertEquals(login.getString(R.string.code_is_empty), ShadowToast.getTextOfLatestToast());
		click(login, R.id.radioBind);
		click(login, R.id.btnreg);
		assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());

		ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network both submit and get-code are refused: the button shows no
		// countdown after 1.5 s and no activity starts.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		click(login, R.id.radioSignIn);
		type(login, R.id.txtCode, "1234");
		click(login, R.id.btnreg);
		assertEquals(login.getString(R.string.network_isnot_available), ShadowToast.getTextOfLatestToast());
		click(login, R.id.btn_get_code);
		Program.idle(1500);
		assertTrue(((Button) login.findViewById(R.id.btn_get_code)).isEnabled());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
