package com.jalvonia.met.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.activity.SendGroupCardActivity;
import com.jalvonia.met.model.PhoneNumberModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendMyCardTest {

	@Before
	public void setUp() {
		CardScreens.clearDatabases();
	}

	@Test
	public void inviteSendsTheCardLinkToThePickedContacts() {
		CardScreens.exec("insert into card (cate_type, deleted, name, cmobile1, fk_id) values (0, 0, ?, ?, ?)",
				"王小明", "13800138000", "C42");
		MainActivity main = CardScreens.personalPage();
		List<PhoneNumberModel> contacts = new ArrayList<PhoneNumberModel>();
		contacts.add(contact(1, "Anna", "13700000001"));
		contacts.add(contact(2, "Bob", "13700000002"));
		contacts.add(contact(3, "Carl", "13700000003"));
		MyApplication.setGroupList(contacts);
		SendGroupCardActivity send = CardScreens.tap(main, R.id.personal_invite, SendGroupCardActivity.class);

		CardScreens.clickRow(send.findViewById(R.id.contacts_list), "Anna");
		CardScreens.clickRow(send.findViewById(R.id.contacts_list), "Carl");
		send.findViewById(R.id.button_new_create_top).performClick();

		Intent sms = CardScreens.lastStarted(send);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		String to = sms.getData().getSchemeSpecificPart();
		assertEquals(2, to.split(";").length);
		assertTrue(to.contains("13700000001;") && to.contains("13700000003;"));
		String body = sms.getStringExtra("sms_body");
		assertTrue(body, body.contains("13800138000,") && body.endsWith("/share/C?C42"));
	}

	private static PhoneNumberModel contact(int id, String name, String number) {
		PhoneNumberModel model = new PhoneNumberModel();
		model.setContactId(id);
		model.setName(name);
		model.setNumber(number);
		model.setPyName(name.toUpperCase());
		return model;
	}
}
