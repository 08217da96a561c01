/*
 * Starts a local ApiServer, points the app at it through the server_url preference, then drives
 * the launcher, each page of the main screen's bottom bar and the group menu, saving a PNG of the
 * whole window after each step. Each click is followed by Program.idle(1000), so the screen is
 * given time to settle before it is captured.
 */
package com.jalvonia.met;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.AppHelper;
import android.view.View;

import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.testing.Program;

import apiserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program on this machine, as the README's run command starts it: the server stand-in, then the
 * launcher as Android starts it; each screen it shows goes to target/screens as a PNG. Not part of
 * the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramRun {

	@Test
	public void run() throws IOException {
		ApiServer server = new ApiServer(0);
		server.start();
		// Written before the launcher starts, so the screens it opens use this server's address.
		AppHelper.putString(RuntimeEnvironment.getApplication(), "server_url", server.getBaseUrl());
		// The finally block stops the server even when a screen step throws.
		try {
			Activity splash = Program.startLauncher();
			shoot(splash, "1-splash");
			// MainActivity is built from the intent the splash screen started, as the system would
			// build it.
			MainActivity main = Robolectric.buildActivity(MainActivity.class, Program.awaitNextActivity(splash))
					.setup().get();
			Program.idle(1000);
			shoot(main, "2-dial");
			// pages and names pair by index: the view clicked at step i is saved under names[i].
			String[] pages = { "bottom_contacts", "bottom_message", "bottom_page" };
			String[] names = { "3-contacts", "4-messages", "5-personal" };
			for (int i = 0; i < pages.length; i++) {
				click(main, pages[i]);
				shoot(main, names[i]);
			}
			// Back on the contacts page first, then the group button on it is clicked.
			click(main, "bottom_contacts");
			click(main, "groups_contacts_txt");
			shoot(main, "6-group-menu");
		} finally {
			server.stop();
		}
	}

	private static void click(Activity activity, String id) {
		// Ids are looked up by resource name at run time, so the class needs no generated id
		// constants.
		activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
		Program.idle(1000);
	}

	private static void shoot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and drawing the decor view captures the
		// whole window.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", name + ".png");
		// mkdirs creates target/screens on the first shot; later calls find it already there.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file.getAbsolutePath());
	}
}
