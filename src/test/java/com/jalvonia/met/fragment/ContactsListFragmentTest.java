package com.jalvonia.met.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.F;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.CallingCardDetailActivity;
import com.jalvonia.met.activity.CallingCardEditActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.adapter.ContactAdapter2;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.CardDatabaseHelper;
import com.jalvonia.met.database.CrmindDatabaseHelper;
import com.jalvonia.met.database.LabelCardDao;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.ContactGroupInfo;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;
import com.jalvonia.met.view.SideBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

@RunWith(RobolectricTestRunner.class)
public class ContactsListFragmentTest {

	private MainActivity main;
	private StickyListHeadersListView list;

	@Before
	public void setUp() throws Exception {
		// Pages of earlier tests' screens stay registered on the shared event bus: these events are not theirs.
		Field subscribers = de.greenrobot.event.EventBus.class.getDeclaredField("typesBySubscriber");
		subscribers.setAccessible(true);
		for (Object subscriber : new ArrayList<Object>(((Map<?, ?>) subscribers.get(de.greenrobot.event.EventBus.getDefault())).keySet())) {
			de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
		}
		Statics.clear(MyApplication.class, "groupList", "sessions", "idSets");
		Statics.clear(CrmindDatabaseHelper.class, "database", "instance");
		Statics.clear(LabelDao.class, "instance");
		Statics.clear(LabelCardDao.class, "instance");
		Statics.clear(PersonCardDao.class, "instance");
		Statics.clear(CardDatabaseHelper.class, "instance2");
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ContactsProvider.addContact("张三", "同事", "13800000001");
		ContactsProvider.addContact("Bob", "同事", "13900000002", "01062345678");
		ContactsProvider.addContact("王五", null, "13600000004");
	}

	/** Starts the program and opens the contacts page once the phone book is loaded. */
	private ListAdapter openContacts() {
		main = Program.startMain();
		main.findViewById(R.id.bottom_contacts).performClick();
		list = (StickyListHeadersListView) main.findViewById(R.id.bigContactListView);
		return awaitRows(4);
	}

	private ListAdapter awaitRows(int rows) {
		long end = System.currentTimeMillis() + 20000;
		while ((list.a() == null || list.a().getCount() != rows) && System.currentTimeMillis() < end) {
			Program.idle(100);
		}
		assertEquals(rows, list.a().getCount());
		return list.a();
	}

	static String name(ListAdapter adapter, int position) {
		return ((PhoneNumberModel) adapter.getItem(position)).getName();
	}

	static List<String> texts(View view, List<String> into) {
		if (view instanceof TextView && view.isShown()) {
			into.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
		return into;
	}

	private void click(int position) {
		ListView rows = list.getWrappedList();
		rows.performItemClick(null, position, position);
		Program.idle(300);
	}

	@Test
	public void theContactsPageListsThePhoneBookUnderLettersWithThePhoneGroupsAsLabels() {
		ListAdapter adapter = openContacts();

		assertEquals("Bob", name(adapter, 1));
		assertEquals(2, ((PhoneNumberModel) adapter.getItem(1)).getNumbers().get(2).size());
		assertEquals("王五", name(adapter, 2));
		assertEquals("张三", name(adapter, 3));
		assertEquals("共有3个联系人", ((EditText) main.findViewById(R.id.et_search)).getHint().toString());
		List<ContactGroupInfo> labels = LabelDao.getLabelsWithCounts();
		assertEquals("同事", labels.get(0).getTitle());
		assertEquals(2, labels.get(0).getContactsCount());
		Program.idle(1000);
		List<String> shown = texts(list, new ArrayList<String>());
		assertEquals(shown.toString(), 2, Collections.frequency(shown, "同事"));
		assertTrue(shown.containsAll(Arrays.asList("B", "W", "Z", "我的名片")));
	}

	@Test
	public void theSideBarShowsTheTouchedLetterForThreeSeconds() {
		openContacts();
		SideBar bar = (SideBar) main.findViewById(R.id.sidebar_letters);
		TextView overlay = (TextView) main.findViewById(R.id.tv_letter_hint);
		bar.draw(new Canvas(Bitmap.createBitmap(Math.max(1, bar.getWidth()), Math.max(1, bar.getHeight()), Bitmap.Config.ARGB_8888)));
		float row = ChatUtils.dip2px(main, 12);
		float y = bar.getHeight() / 2 - row * 27 / 2 + row * 22.5f;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("W", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
		Program.idle(1000);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		Program.idle(2500);
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void theSearchBoxListsMatchesAndClearingRestoresTheCountHint() {
		openContacts();
		EditText search = (EditText) main.findViewById(R.id.et_search);
		search.setText("zs");
		Program.idle(500);
		ListView results = (ListView) main.findViewById(R.id.lv_letter_hint);
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("张三", ((PhoneNumberModel) results.getAdapter().getItem(0)).getName());
		main.findViewById(R.id.clearButton).performClick();
		Program.idle(300);
		assertEquals(View.GONE, results.getVisibility());
		assertEquals("共有3个联系人", search.getHint().toString());
	}

	private static void pick(int option) {
		ListView options = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
		options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
		Program.idle(500);
	}

	@Test
	public void theSortPopupOrdersByCallFrequencyAndBackByName() {
		ContentValues values = new ContentValues();
		values.put("times_contacted", 9);
		RuntimeEnvironment.getApplication().getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, values,
				"_id = 3", null);
		openContacts();
		main.findViewById(R.id.rl_sort).performClick();
		pick(1);
		Program.idle(500);
		assertEquals("王五", name(list.a(), 1));
		main.findViewById(R.id.rl_sort).performClick();
		pick(0);
		Program.idle(500);
		assertEquals("Bob", name(list.a(), 1));
	}

	@Test
	public void aTapOpensTheEditorForAnEmptyOwnCardAndTheCardOfAContact() {
		openContacts();
		click(0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CallingCardEditActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("position", -1));
		click(3);
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(CallingCardDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("张三", ((PhoneNumberModel) next.getSerializableExtra("model")).getName());
		assertEquals(1, next.getIntExtra("position", -1));
	}

	@Test
	public void deletingAContactRemovesItFromThePhoneBookTheListAndItsLabel() {
		openContacts();
		list.getWrappedList().getOnItemLongClickListener().onItemLongClick(list.getWrappedList(), null, 1, 1);
		Program.idle(300);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
		Program.idle(300);
		awaitRows(3);
		assertEquals("王五", name(list.a(), 1));
		Cursor cursor = main.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "contact_id = 2", null, null);
		assertEquals(0, cursor.getCount());
		cursor.close();
		assertEquals(1, LabelDao.getLabelsWithCounts().get(0).getContactsCount());
	}

	@Test
	public void theLabelMenuFiltersTheListAndBindsPickedContactsToALabelOnTheServerToo() throws Exception {
		ApiServer server = new ApiServer(0);
		server.start();
		F.a(RuntimeEnvironment.getApplication(), "server_url", server.getBaseUrl());
		openContacts();
		main.findViewById(R.id.groups_contacts_txt).performClick();
		Program.idle(500);
		ListView labels = (ListView) main.findViewById(R.id.menu_group_list);
		labels.performItemClick(null, 0, 0);
		for (int i = 0; i < 100 && !(list.a() instanceof ContactAdapter2); i++) {
			Program.idle(100);
		}
		assertTrue(list.a() instanceof ContactAdapter2);
		assertEquals(2, list.a().getCount());
		main.findViewById(R.id.menu_group_edit).performClick();
		awaitRows(4);
		assertEquals("同事", LabelDao.getLabelGroupsToUpload().get(0).getFooter());
		click(2);
		click(1);
		click(1);
		main.findViewById(R.id.menu_group_edit).performClick();
		Program.idle(500);
		assertEquals(3, LabelDao.getLabelsWithCounts().get(0).getContactsCount());
		assertFalse(list.a() instanceof ContactAdapter2);
		for (int i = 0; i < 200 && LabelDao.getLabelGroupsToUpload().size() > 0; i++) {
			Program.idle(100);
		}
		assertEquals(0, LabelDao.getLabelGroupsToUpload().size());
		server.stop();
	}
}
