/*
 * Checks the main screen reached through the launcher: after the splash screen the databases have
 * been copied and the view pager holds four fragment pages, opening on the dial page. The bottom
 * bar moves the pager and changes the title, and a recreated activity puts the dial fragment back
 * inside the pager.
 */
package com.jalvonia.met.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppHelper;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.chat.fragment.ChatAllHistoryFragment;
import com.jalvonia.met.fragment.ContactsListFragment;
import com.jalvonia.met.fragment.DialListFragment;
import com.jalvonia.met.fragment.PersonageFragment;
import com.jalvonia.met.testing.Program;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void theLauncherCopiesTheDatabasesAndOpensTheDialPage() {
		Activity splash = Program.startLauncher();
		assertTrue(splash instanceof ScreenFlashActivity);
		MainActivity main = Program.startMain();

		// The copy is checked through the db_location and db_group preferences, compared with the
		// exact values the launcher leaves.
		assertEquals(1, AppHelper.getInt(main, "db_location"));
		assertEquals(14, AppHelper.getInt(main, "db_group"));
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_pager);
		assertEquals(4, pager.getAdapter().getCount());
		// Item 1 is the dial page; the bottom bar maps contacts to 0, messages to 2 and the
		// personal page to 3.
		assertEquals(1, pager.getCurrentItem());
		List<Class<?>> pages = new ArrayList<Class<?>>();
		// getFragments may hold null slots, which are skipped before the page classes are
		// collected.
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment != null) {
				pages.add(fragment.getClass());
			}
		}
		assertTrue(pages.contains(ContactsListFragment.class));
		assertTrue(pages.contains(DialListFragment.class));
		assertTrue(pages.contains(ChatAllHistoryFragment.class));
		assertTrue(pages.contains(PersonageFragment.class));
	}

	@Test
	public void theBottomBarSwitchesPagesAndTitles() {
		MainActivity main = Program.startMain();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_pager);
		TextView title = (TextView) main.findViewById(R.id.title_more_tv);

		main.findViewById(R.id.bottom_contacts).performClick();
		// Each click's page change and title update get 300 ms to run before they are checked.
		Program.idle(300);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(main.getString(R.string.title_contacts), title.getText().toString());

		main.findViewById(R.id.bottom_message).performClick();
		Program.idle(300);
		assertEquals(2, pager.getCurrentItem());
		assertEquals("消息", title.getText().toString());

		main.findViewById(R.id.bottom_page).performClick();
		Program.idle(300);
		assertEquals(3, pager.getCurrentItem());
		assertEquals("个人", title.getText().toString());

		main.findViewById(R.id.bottom_dial).performClick();
		Program.idle(300);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(main.getString(R.string.title_recent_calls), title.getText().toString());
	}

	@Test
	public void theMainScreenComesBackWithItsPagesWhenRecreated() {
		Intent next = Program.awaitNextActivity(Program.startLauncher());
		// setup takes the activity through create, start and resume, so the recreate starts from a
		// running screen.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		Program.idle(500);
		controller.recreate();
		Program.idle(500);
		MainActivity main = controller.get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_pager);
		assertEquals(1, pager.getCurrentItem());
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
		// finds the restored fragment for position 1.
		Fragment dial = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1");
		assertTrue(dial instanceof DialListFragment);
		// Restored means added, shown, and with its view placed back inside the pager rather than
		// left detached.
		assertTrue(dial.isAdded() && !dial.isHidden() && dial.getView().getParent() == pager);
	}
}
