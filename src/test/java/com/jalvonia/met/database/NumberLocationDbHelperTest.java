/*
 * Tests phone-number location lookup against the shipped numberlocation database, copied fresh
 * before each test; mobiles resolve by prefix range, landlines by area code, and short or hotline
 * numbers by label.
 */
package com.jalvonia.met.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.testing.Statics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberLocationDbHelperTest {

	private NumberLocationDbHelper helper;

	@Before
	public void copyShippedDatabase() {
		Context context = RuntimeEnvironment.getApplication();
		// Dropping the cached database and instance makes getInstance open the file just copied
		// instead of a handle from an earlier test.
		Statics.clear(NumberLocationDbHelper.class, "database", "instance");
		ChatUtils.copyDatabase(context, context.getResources().openRawResource(R.raw.numberlocation), "numlocation_v2.db");
		helper = NumberLocationDbHelper.getInstance(context);
	}

	@Test
	public void mobileNumbersAreFoundByTheirPrefixRange() {
		assertEquals("北京", helper.queryLocation("13800138000").toString());
		// Spaces, dashes and the +86 prefix are ignored, so this resolves like the bare number
		// above.
		assertEquals("北京", helper.queryLocation("+86 138-0013-8000").toString());
		assertEquals("广东 深圳", helper.queryLocation("18607551234").toString());
		// the first range of the table
		assertEquals("江苏 南京", helper.queryLocation("13001001234").toString());
		// A 199 number resolves to the 本地电话 label rather than a place.
		assertEquals("本地电话", helper.queryLocation("19912345678").toString());
	}

	@Test
	public void landlinesAreFoundByTheirAreaCode() {
		assertEquals("北京", helper.queryLocation("010-62345678").toString());
		assertEquals("广东 深圳", helper.queryLocation("075526001234").toString());
		assertEquals("本地电话", helper.queryLocation("08981234567").toString());
	}

	@Test
	public void shortAndHotlineNumbersGetTheirLabels() {
		assertEquals("全国热线", helper.queryLocation("4008123456").toString());
		assertEquals("全国热线", helper.queryLocation("95066").toString());
		assertEquals("本地电话", helper.queryLocation("110").toString());
	}
}
