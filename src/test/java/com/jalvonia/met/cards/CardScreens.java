package com.jalvonia.met.cards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.database.CardDatabaseHelper;
import com.jalvonia.met.database.CrmindDatabaseHelper;
import com.jalvonia.met.database.LabelCardDao;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.database.RemindDao;
import com.jalvonia.met.service.ContactsService;
import com.jalvonia.met.testing.Program;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import com.jalvonia.met.testing.Statics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps through the card screens as the program opens them, and reads crmind.db back.
 */
final class CardScreens {

	static void clearDatabases() {
		Statics.clear(CrmindDatabaseHelper.class, "database", "instance");
		Statics.clear(PersonCardDao.class, "instance");
		Statics.clear(CardDatabaseHelper.class, "instance2");
		Statics.clear(LabelDao.class, "instance");
		Statics.clear(LabelCardDao.class, "instance");
		Statics.clear(RemindDao.class, "instance");
	}

	/** Taps a view and builds the screen it starts. */
	static <T extends Activity> T tap(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		Intent next = Program.awaitNextActivity(from);
		if (!next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + next.getComponent());
		}
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void awaitFinish(Activity screen) {
		Program.await(() -> screen.isFinishing());
		if (!screen.isFinishing()) {
			throw new AssertionError(screen.getClass().getSimpleName() + " did not finish");
		}
	}

	/** The first row and column of a query on crmind.db, or null. */
	static String query(String sql, String... args) {
		Cursor c = database().rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** Runs a statement on crmind.db. */
	static void exec(String sql, Object... args) {
		database().execSQL(sql, args);
	}

	/** The app's own handle on crmind.db, which its screens write through. */
	private static SQLiteDatabase database() {
		PersonCardDao.getInstance(RuntimeEnvironment.getApplication());
		try {
			Field field = CrmindDatabaseHelper.class.getDeclaredField("database");
			field.setAccessible(true);
			return (SQLiteDatabase) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The personal page, as the bottom bar opens it. */
	static MainActivity personalPage() {
		MainActivity main = Program.startMain();
		clearDatabases();
		main.findViewById(R.id.bottom_page).performClick();
		Program.idle(300);
		return main;
	}

	/** The contacts page, once its list shows the given number of rows. */
	static StickyListHeadersListView contactsPage(MainActivity main, int rows) {
		main.findViewById(R.id.bottom_contacts).performClick();
		StickyListHeadersListView list = (StickyListHeadersListView) main.findViewById(R.id.bigContactListView);
		Program.await(() -> list.a().getCount() == rows);
		return list;
	}

	/** Clicks the row that shows the text: the text's nearest parent with a click listener. */
	static void clickRow(View root, String text) {
		View view = find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return view == view.getRootView() ? fail(text) : null;
	}

	private static View fail(String text) {
		throw new AssertionError("no view shows " + text);
	}

	static Intent lastStarted(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** Starts the phone book service as the main screen asks for it. */
	static void startContactsService(MainActivity main) {
		Intent service;
		do {
			service = shadowOf(main.getApplication()).getNextStartedService();
		} while (!ContactsService.class.getName().equals(service.getComponent().getClassName()));
		Robolectric.buildService(ContactsService.class, service).create();
	}

	static void dial(MainActivity main, String digits) {
		int[] keys = { R.id.item_0, R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6,
				R.id.item_7, R.id.item_8, R.id.item_9 };
		for (char digit : digits.toCharArray()) {
			main.findViewById(keys[digit - '0']).performClick();
		}
	}

	/** The phone book's phone rows of a contact, as "name: number". */
	static String phones(Context context, long contact) {
		Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { "display_name", "data1" }, "contact_id = ?", new String[] { "" + contact }, "_id");
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			rows.add(c.getString(0) + ": " + c.getString(1));
		}
		c.close();
		return rows.toString();
	}
}
