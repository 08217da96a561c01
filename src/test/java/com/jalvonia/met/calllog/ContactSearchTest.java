/*
 * Checks ContactSearch.search against one named contact and one bare call number: digit queries
 * match names through the keypad digits of their pinyin and match numbers by substring.
 * MatchModeComparator then puts number hits before or after name hits depending on its flag.
 */
package com.jalvonia.met.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.GroupDatabaseHelper;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.pinyin.CharsTrie;
import com.jalvonia.met.sort.MatchModeComparator;
import com.jalvonia.met.testing.Statics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {

	@Before
	public void contactsAndCalls() {
		// Static lists and the group database helper are cleared, so each run searches only the
		// two entries added below.
		Statics.clear(MyApplication.class, "contactList", "groupList");
		Statics.clear(GroupDatabaseHelper.class, "instance", "database");
		Context context = RuntimeEnvironment.getApplication();
		// group.db is copied in from the raw resource before any search runs.
		ChatUtils.copyDatabase(context, context.getResources().openRawResource(R.raw.group), "group.db");
		PhoneNumberModel zhang = new PhoneNumberModel();
		zhang.setName("张三");
		// The trie is built from the pinyin with a space between the syllables.
		zhang.setCharTrie(CharsTrie.buildTrie("zhang san"));
		HashMap<Integer, ArrayList<String>> numbers = new HashMap<Integer, ArrayList<String>>();
		// The number sits under key 2 in the contact's number map.
		numbers.put(2, new ArrayList<String>(Arrays.asList("13997260000")));
		zhang.setNumbers(numbers);
		MyApplication.getGroupList().add(zhang);
		PhoneNumberModel call = new PhoneNumberModel();
		call.setNumber("0109726");
		MyApplication.getContactList().add(call);
	}

	@Test
	public void digitsMatchNamesByT9AndNumbersRankedByTheQuery() {
		// 1048593 is the value MatchModeComparator ranks as MATCH_FULL.
		List<PhoneNumberModel> found = ContactSearch.search("9426", 65809, true);
		assertEquals(1, found.size());
		assertEquals(Integer.valueOf(1048593), found.get(0).getMatchMode());

		// initial and whole syllable mixed
		assertEquals(Integer.valueOf(1048593), ContactSearch.search("9726", 65809, true).get(0).getMatchMode());
		found = ContactSearch.search("3997", 65809, true);
		assertEquals(1, found.size());
		// 1052945 is MATCH_NUMBER; 3997 occurs inside the contact's stored number, which the hit
		// carries as its number.
		assertEquals(Integer.valueOf(1052945), found.get(0).getMatchMode());
		assertEquals("13997260000", found.get(0).getNumber());

		List<PhoneNumberModel> ranked = new ArrayList<PhoneNumberModel>(ContactSearch.search("zs", 65809, true));
		ranked.addAll(ContactSearch.search("0109", 65809, true));
		// With numberFirst true a number hit ranks 0 and comes first; with false it ranks 4, so
		// the name hit comes first.
		Collections.sort(ranked, new MatchModeComparator(true));
		assertEquals("0109726", ranked.get(0).getNumber());
		Collections.sort(ranked, new MatchModeComparator(false));
		assertEquals("张三", ranked.get(0).getName());
		// A query that matches nothing yields null, not an empty list.
		assertNull(ContactSearch.search("93", 65809, true));
	}
}
