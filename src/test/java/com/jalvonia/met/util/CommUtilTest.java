package com.jalvonia.met.util;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.jalvonia.met.model.StringHolder;
import com.jalvonia.met.testing.TableProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommUtilTest {

	private static void addSms(Context context, String address, String body, long date, int type) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		values.put("date", date);
		values.put("type", type);
		context.getContentResolver().insert(Uri.parse("content://sms/"), values);
	}

	@Test
	public void recentSmsListsTheInboxEvenWhenTheNewestWasSent() {
		Robolectric.setupContentProvider(TableProvider.Sms.class, "sms");
		Context context = RuntimeEnvironment.getApplication();
		addSms(context, "13800138000", "到了吗", 1000L, 1);
		addSms(context, "13912345678", "明天见", 2000L, 2);

		List<StringHolder> sms = CommUtil.getRecentSms(context);

		assertEquals(1, sms.size());
		assertEquals("13800138000", sms.get(0).getSecond());
		assertEquals("到了吗", sms.get(0).getFourth());
	}
}
