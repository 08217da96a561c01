/*
 * Checks the update path from the main screen. The installed version is set to 1.9, the local API
 * server offers 1.10, and a connected Wi-Fi network is reported. Starting the app must then show
 * an update dialog. Its positive button must queue a download of MET.apk from the server's base
 * URL, and the completion broadcast must start an install intent. Each test gets its own server,
 * started in setUp and stopped in tearDown, and the static update dialog is cleared first.
 */
package com.jalvonia.met.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.AppHelper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own server.
	 */
	private final ApiServer server = new ApiServer(0);
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server.start();
		AppHelper.putString(app, "server_url", server.getBaseUrl());
		// Clears a dialog an earlier test left in the static field.
		Statics.clear(UpdateChecker.class, "updateDialog");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void onWifiANewerVersionIsOfferedAndUpdateDownloadsAndInstallsIt() throws Exception {
		// 1.10 is newer than the installed 1.9, though it sorts before it as text
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
		// Set before the main screen starts, since the dialog is awaited right after startMain.
		server.setUpdateVersion("1.10");
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports an active, connected Wi-Fi network, the condition under which the test expects
		// the offer.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MainActivity main = Program.startMain();
		// The dialog appears only after the server replies, so the looper is run until it exists.
		Program.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("有新版本", shadowOf(dialog).getTitle().toString());
		// The first child of the dialog's view holds "版本 " followed by the offered version.
		TextView info = (TextView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		assertEquals("版本 1.10", info.getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Program.idle(100);
		DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager shadow = shadowOf(downloads);
		// Exactly one request is queued, so a second click path or a repeated request would show
		// here.
		assertEquals(1, shadow.getRequestCount());
		DownloadManager.Request request = shadow.getRequest(0);
		// The APK URL is the configured server_url with "MET.apk" appended.
		assertEquals(server.getBaseUrl() + "MET.apk", shadowOf(request).getUri().toString());
		assertEquals("MET下载中", shadowOf(request).getTitle().toString());

		// Sends the download manager's completion broadcast for id 0; idling afterwards lets the
		// receiver run on the main looper.
		main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		Program.idle(100);
		// The install screen is opened with a view intent typed as an Android package archive.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
