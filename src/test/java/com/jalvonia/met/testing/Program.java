package com.jalvonia.met.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.AppHelper;

import com.jalvonia.met.activity.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program as Android does: the manifest's launcher activity, run until it opens the
 * next screen.
 */
public final class Program {

	public static Activity startLauncher() {
		Context context = RuntimeEnvironment.getApplication();
		// requests stay on this machine: a test that needs the server stand-in points here first
		if (AppHelper.getString(context, "server_url", null) == null) {
			AppHelper.putString(context, "server_url", "http://127.0.0.1:9/easylink/");
		}
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		try {
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Lets the main looper and the screen's worker threads run until the screen starts another.
	 */
	public static Intent awaitNextActivity(Activity from) {
		long end = System.currentTimeMillis() + 30000;
		Intent next;
		while ((next = shadowOf(from).getNextStartedActivity()) == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
			}
			idle(100);
		}
		return next;
	}

	/** A state a test waits for; an exception while it is checked counts as not yet. */
	public interface Condition {
		boolean holds() throws Exception;
	}

	/**
	 * Runs the main looper on in steps of 50 ms, with real time for worker threads, until the
	 * condition holds or 15 s of real time have passed; the test then asserts as before.
	 */
	public static void await(Condition condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!holds(condition) && System.currentTimeMillis() < end) {
			idle(50);
		}
	}

	private static boolean holds(Condition condition) {
		try {
			return condition.holds();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Runs the main looper's clock on by millis, and gives worker threads a fifth of that in real
	 * time.
	 */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		try {
			Thread.sleep(Math.max(10, millis / 5));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public static MainActivity startMain() {
		Intent next = awaitNextActivity(startLauncher());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		idle(500);
		return main;
	}
}
