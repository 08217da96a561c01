package com.jalvonia.met.calllog;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;

import org.robolectric.RuntimeEnvironment;

import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.testing.TableProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallLogHelperTest {

	public static void addCall(Context context, String number, String name, long date, int type) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.CACHED_NAME, name);
		values.put(CallLog.Calls.DURATION, 30);
		values.put(CallLog.Calls.DATE, date);
		values.put(CallLog.Calls.TYPE, type);
		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
	}

	@Test
	public void theCallLogIsGroupedOneRowPerNumberNewestFirst() {
		Robolectric.setupContentProvider(TableProvider.Calls.class, CallLog.AUTHORITY);
		Context context = RuntimeEnvironment.getApplication();
		addCall(context, "13800138000", "张三", 1000L, CallLog.Calls.INCOMING_TYPE);
		addCall(context, "01062345678", null, 2000L, CallLog.Calls.MISSED_TYPE);
		addCall(context, "13800138000", "张三", 3000L, CallLog.Calls.OUTGOING_TYPE);
		addCall(context, "13800138000", "张三", 500L, CallLog.Calls.INCOMING_TYPE);

		List<PhoneNumberModel> calls = CallLogHelper.loadCallLog(context);

		assertEquals(2, calls.size());
		assertEquals("13800138000", calls.get(0).getNumber());
		assertEquals(3, calls.get(0).getCallscount());
		assertEquals("3000", calls.get(0).getDialTime());
		assertEquals("呼出", calls.get(0).getDialType());
		assertEquals(2, calls.get(0).getCallsType());
		assertEquals("01062345678", calls.get(1).getNumber());
		assertEquals(1, calls.get(1).getCallscount());
		assertEquals("未接", calls.get(1).getDialType());
		assertEquals(4, CallLogHelper.countAllCalls(context));
	}
}
