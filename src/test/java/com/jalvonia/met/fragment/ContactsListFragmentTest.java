package com.jalvonia.met.fragment;

import static org.junit.Assert.assertEquals;

import android.provider.ContactsContract;
import android.widget.ListAdapter;

import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsListFragmentTest {

	@Before
	public void setUp() {
		Statics.clear(MyApplication.class, "groupList", "sessions", "idSets");
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	static StickyListHeadersListView openContacts(MainActivity main, int rows) {
		main.findViewById(R.id.bottom_contacts).performClick();
		StickyListHeadersListView list = (StickyListHeadersListView) main.findViewById(R.id.bigContactListView);
		long end = System.currentTimeMillis() + 20000;
		while ((list.a() == null || list.a().getCount() != rows) && System.currentTimeMillis() < end) {
			Program.idle(100);
		}
		return list;
	}

	@Test
	public void theContactsPageListsThePhoneBookUnderItsLetters() {
		ContactsProvider.addContact("张三", null, "13800000001");
		ContactsProvider.addContact("Bob", null, "13900000002", "01062345678");
		MainActivity main = Program.startMain();

		ListAdapter adapter = openContacts(main, 3).a();
		assertEquals(3, adapter.getCount());
		assertEquals("Bob", ((PhoneNumberModel) adapter.getItem(1)).getName());
		assertEquals(2, ((PhoneNumberModel) adapter.getItem(1)).getNumbers().get(2).size());
		assertEquals("张三", ((PhoneNumberModel) adapter.getItem(2)).getName());
	}
}
