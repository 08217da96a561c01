/*
 * Robolectric tests of the label editor opened from the personal page. They cover its
 * constellation and region pickers, its two tag groups (the offered tags and the card's own), and
 * its save button, which writes the own card (cate_type 0), its label links and a phone-book
 * contact. Tests seed the card, label and label_card tables with SQL and drive the editor through
 * the helpers at the end. They then reopen the editor or query the tables to check what was
 * stored. Saving runs in the background, so later checks wait with Program.await on a table value
 * or on the application's model map being empty.
 */
package com.jalvonia.met.cards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easylink.view.ConfirmDialog;
import com.easylink.view.TagGroup;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.CallingCardLableActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LableEditorTest {

	@Before
	public void setUp() {
		CardScreens.clearDatabases();
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@Test
	public void constellationPickerSetsTheSignAndItsIcon() {
		// Seeds the own card, id 5, with a constellation, so the editor opens with an icon already
		// set.
		CardScreens.exec("insert into card (_id, cate_type, deleted, name, constellation) values (5, 0, 0, ?, ?)",
				"李丽", "天枰座");
		CallingCardLableActivity editor = openEditor(CardScreens.personalPage());
		// icon returns the resource id its drawable was created from, which can be compared
		// directly with R.drawable constants.
		assertEquals(R.drawable.capicorncartoon, icon(editor));

		// Each pick changes both the sign text and the icon. Picking twice checks that the icon
		// follows the latest pick, not the first one.
		pickSign(editor, R.id.calling_card_aries);
		assertEquals("白羊座", CardScreens.text(editor, R.id.calling_card_constellation));
		assertEquals(R.drawable.capicornban, icon(editor));
		pickSign(editor, R.id.calling_card_taurus);
		assertEquals("金牛座", CardScreens.text(editor, R.id.calling_card_constellation));
		assertEquals(R.drawable.capicornsigh, icon(editor));
	}

	@Test
	public void regionPickerShowsCityNamesAndFillsBirthAndLivePlace() throws Exception {
		CallingCardLableActivity editor = openEditor(CardScreens.personalPage());
		// the regions come from city.db on a background thread
		Field regions = CallingCardLableActivity.class.getDeclaredField("provinceModels");
		// The field is private, so reflection opens it. Polling until it is non-null waits for the
		// load before any picker is opened.
		regions.setAccessible(true);
		Program.await(() -> regions.get(editor) != null);

		// For birthplace, picks region row 2, then city row 1, then district row 1. The returned
		// picker is kept so the city list can be read: its row 1 must show the asserted city name.
		// The chosen district lands in native_show.
		View picker = pickRegion(editor, R.id.callingcard_place_of_birth, 2, 1, 1);
		ListView cities = (ListView) picker.findViewById(R.id.list_label2);
		assertEquals("深圳市", ((TextView) cities.getAdapter().getView(1, null, cities).findViewById(R.id.group)).getText());
		assertEquals("南山区", CardScreens.text(editor, R.id.native_show));
		// For live place, picks region 0, city 0 and district 2. The district lands in
		// callingcard_station_text, not native_show.
		pickRegion(editor, R.id.callingcard_live_place, 0, 0, 2);
		assertEquals("朝阳区", CardScreens.text(editor, R.id.callingcard_station_text));
	}

	@Test
	public void tagsAreAppendedToTheCardAndDeletedFromTheGroup() {
		CardScreens.exec("insert into card (_id, cate_type, deleted, name) values (5, 0, 0, ?)", "李丽");
		CardScreens.exec("insert into label (_ID, name) values (9, ?)", "摄影");
		// Card 5 starts linked to label 9, so that label is in the card's own group when the
		// editor opens.
		CardScreens.exec("insert into label_card (card_id, label_id) values (5, 9)");
		CallingCardLableActivity editor = openEditor(CardScreens.personalPage());
		TagGroup offered = (TagGroup) editor.findViewById(R.id.person_tag_group_add);
		TagGroup mine = (TagGroup) editor.findViewById(R.id.person_tag_group_delete);
		// With no other labels set up, the offered group lists exactly these three tags.
		assertArrayEquals(new String[] { "大叔", "萝莉", "御姐" }, offered.getTags());

		// A typed tag and then an offered tag are added. The later assertion shows the own group
		// keeps them in that order.
		typeTag(mine, "跑步");
		CardScreens.clickRow(offered, "大叔");
		// The own tag is tapped twice. The dialog fetched afterwards is a ConfirmDialog, and its
		// row labelled 是 confirms the deletion.
		CardScreens.clickRow(mine, "摄影");
		CardScreens.clickRow(mine, "摄影");
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		CardScreens.clickRow(dialog.getWindow().getDecorView(), "是");

		// The deleted tag is gone from the group. The typed and picked tags remain, in the order
		// they were added.
		assertArrayEquals(new String[] { "跑步", "大叔" }, mine.getTags());
		// No save has been pressed, yet the typed tag is already linked to card 5 in label_card.
		// The query leaves out the deleted tag's name so only that link is read.
		assertEquals("跑步", CardScreens.query("select l.name from label l join label_card lc on lc.label_id = l._ID"
				+ " where lc.card_id = '5' and l.name <> ?", "摄影"));
	}

	@Test
	public void aTagDeletedAndSavedLeavesThisCardOnly() {
		CardScreens.exec("insert into card (_id, cate_type, deleted, name) values (5, 0, 0, ?)", "李丽");
		CardScreens.exec("insert into label (_ID, name) values (9, ?)", "摄影");
		// Label 9 is linked to card 5 and to card 6, which has no card row. Only card 5's link
		// should go away.
		CardScreens.exec("insert into label_card (card_id, label_id) values (5, 9), (6, 9)");
		MainActivity main = CardScreens.personalPage();
		CallingCardLableActivity editor = openEditor(main);
		TagGroup mine = (TagGroup) editor.findViewById(R.id.person_tag_group_delete);
		CardScreens.clickRow(mine, "摄影");
		CardScreens.clickRow(mine, "摄影");
		CardScreens.clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
		// Saving and then reopening the editor from the same main activity shows what was stored,
		// not what the last editor held in memory.
		tapFloatingButton(editor.findViewById(R.id.callingcard_Confirm1));

		mine = (TagGroup) openEditor(main).findViewById(R.id.person_tag_group_delete);
		assertArrayEquals(new String[0], mine.getTags());
		// After the save, label 9 is linked to card 6 alone.
		assertEquals("6", CardScreens.query("select card_id from label_card where label_id = 9"));
	}

	@Test
	public void aPickedTagIsLinkedToTheCardLikeATypedOne() {
		CardScreens.exec("insert into card (_id, cate_type, deleted, name) values (5, 0, 0, ?)", "李丽");
		MainActivity main = CardScreens.personalPage();
		CallingCardLableActivity editor = openEditor(main);
		// A typed tag and a picked tag are saved together. Reopening must show both in the own
		// group, in the order they were added.
		typeTag((TagGroup) editor.findViewById(R.id.person_tag_group_delete), "跑步");
		CardScreens.clickRow(editor.findViewById(R.id.person_tag_group_add), "萝莉");
		tapFloatingButton(editor.findViewById(R.id.callingcard_Confirm1));

		TagGroup mine = (TagGroup) openEditor(main).findViewById(R.id.person_tag_group_delete);
		assertArrayEquals(new String[] { "跑步", "萝莉" }, mine.getTags());
	}

	@Test
	public void saveWritesThePhoneBookAndTheTagsLandOnTheOwnCard() {
		MainActivity main = CardScreens.personalPage();
		// The contacts service is started so that the save also writes a phone-book contact.
		CardScreens.startContactsService(main);
		CallingCardLableActivity editor = openEditor(main);
		CardScreens.type(editor, R.id.callingcard_CardName, "王小明");
		CardScreens.type(editor, R.id.callingcard_pername, "星河公司");
		typeTag((TagGroup) editor.findViewById(R.id.person_tag_group_delete), "跑步");
		CardScreens.clickRow(editor.findViewById(R.id.person_tag_group_add), "御姐");
		tapFloatingButton(editor.findViewById(R.id.callingcard_Confirm1));
		// Counts the distinct labels linked to any cate_type 0 card, so a label linked twice still
		// counts once.
		String links = "select count(distinct label_id) from label_card lc join card c on c._id = lc.card_id"
				+ " where c.cate_type = 0";
		// The company column is filled by the save, so waiting for it to be non-null means the
		// save has run.
		Program.await(() -> CardScreens.query("select company from card where cate_type = 0") != null);

		Cursor contact = main.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { "_id", "display_name" }, null, null, null);
		contact.moveToFirst();
		assertEquals("王小明", contact.getString(1));
		// The own card's rootId holds the _id of the contact that the save created.
		assertEquals(contact.getString(0), CardScreens.query("select rootId from card where cate_type = 0"));
		assertEquals("星河公司", CardScreens.query("select company from card where cate_type = 0"));
		// designation stores the tags joined with $, in the order they were added.
		assertEquals("跑步$御姐", CardScreens.query("select designation from card where cate_type = 0"));
		assertEquals("2", CardScreens.query(links));
	}

	@Test
	public void aLaterSaveUpdatesTheContactThatTheFirstSaveMade() {
		MainActivity main = CardScreens.personalPage();
		CardScreens.startContactsService(main);
		CallingCardLableActivity editor = openEditor(main);
		CardScreens.type(editor, R.id.callingcard_CardName, "钱小雨");
		CardScreens.type(editor, R.id.callingcard_inputtel1, "13600000001");
		tapFloatingButton(editor.findViewById(R.id.callingcard_Confirm1));
		// Rows with an empty rootId are excluded, so this query returns a value only once the save
		// has linked a contact.
		String rootId = "select rootId from card where cate_type = 0 and length(rootId) > 0";
		// The test also waits for the application's model map to be empty before it goes on.
		Program.await(() -> CardScreens.query(rootId) != null && MyApplication.getInstance().getModelMap().isEmpty());
		// a save with no tags links no label
		assertEquals("0", CardScreens.query("select count(*) from label"));
		// The second save adds a company and an offered tag to the same card.
		editor = openEditor(main);
		CardScreens.type(editor, R.id.callingcard_pername, "星河公司");
		CardScreens.clickRow(editor.findViewById(R.id.person_tag_group_add), "大叔");
		tapFloatingButton(editor.findViewById(R.id.callingcard_Confirm1));
		String company = "select company from card where cate_type = 0";
		Program.await(() -> "星河公司".equals(CardScreens.query(company)) && MyApplication.getInstance().getModelMap().isEmpty());

		Cursor contact = main.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { "_id" }, null, null, null);
		// Exactly one contact exists, so the second save updated the first save's contact instead
		// of adding another.
		assertEquals(1, contact.getCount());
		contact.moveToFirst();
		String mine = contact.getString(0);
		assertEquals(mine, CardScreens.query(rootId));
		// another contact of the phone book leaves my card as the second save wrote it, with its tag once
		long other = ContactsProvider.addContact("韩梅", null, "13900000002");
		// Adding a contact makes a card whose rootId is the new contact's id appear. Waiting for
		// that row means the sync has run.
		Program.await(() -> CardScreens.query("select _id from card where rootId = ?", "" + other) != null);
		// After the sync there is still one own card, and its rootId, company and single label
		// link are unchanged.
		assertEquals("1", CardScreens.query("select count(*) from card where cate_type = 0"));
		assertEquals(mine, CardScreens.query(rootId));
		assertEquals("星河公司", CardScreens.query(company));
		String links = "select count(*) from label_card lc join card c on c._id = lc.card_id where c.cate_type = 0";
		assertEquals("1", CardScreens.query(links));
		// and the editor, opened again, saves to it though its contact is no longer the newest
		editor = openEditor(main);
		// The reopened editor loads the company that the second save stored.
		assertEquals("星河公司", CardScreens.text(editor, R.id.callingcard_pername));
		CardScreens.type(editor, R.id.callingcard_pername, "星河二店");
		tapFloatingButton(editor.findViewById(R.id.callingcard_Confirm1));
		Program.await(() -> "星河二店".equals(CardScreens.query(company)) && MyApplication.getInstance().getModelMap().isEmpty());
		assertEquals("星河二店", CardScreens.query(company));
		// The third save changes the company but leaves one label link, so saving again does not
		// duplicate the existing tag.
		assertEquals("1", CardScreens.query(links));
	}

	private static CallingCardLableActivity openEditor(MainActivity main) {
		// CardScreens.tap clicks the personal page's tags entry and returns the label editor it
		// starts.
		return CardScreens.tap(main, R.id.personal_card_tags, CallingCardLableActivity.class);
	}

	private static int icon(CallingCardLableActivity editor) {
		return shadowOf(((ImageView) editor.findViewById(R.id.callingcard_img1)).getDrawable()).getCreatedFromResId();
	}

	private static void pickSign(CallingCardLableActivity editor, int sign) {
		// Tapping the icon opens the sign popup. The sign is then found by its id in the latest
		// popup window and tapped.
		editor.findViewById(R.id.callingcard_img1).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(sign)
				.performClick();
	}

	/** Opens the region picker from a row and taps a region, a city and a district. */
	private static View pickRegion(CallingCardLableActivity editor, int row, int region, int city, int district) {
		editor.findViewById(row).performClick();
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The lists are tapped in order: region, city, district. Each tap uses the row index given
		// for that level, passed as both position and id.
		int[] lists = { R.id.list_label, R.id.list_label2, R.id.list_label3 };
		int[] rows = { region, city, district };
		for (int i = 0; i < 3; i++) {
			((ListView) picker.findViewById(lists[i])).performItemClick(null, rows[i], rows[i]);
		}
		return picker;
	}

	private static void typeTag(TagGroup group, String tag) {
		// The text input is the TagGroup's last child. Sending IME_ACTION_DONE to it adds the
		// typed text as a tag.
		EditText input = (EditText) ((ViewGroup) group).getChildAt(group.getChildCount() - 1);
		input.setText(tag);
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** The save button reports a tap once its ripple, drawn frame by frame, has filled it. */
	private static void tapFloatingButton(View button) {
		// A down event and then an up event are sent at the button's centre.
		float x = button.getWidth() / 2f, y = button.getHeight() / 2f;
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// The button is drawn 100 times onto an off-screen bitmap of its own size, which gives the
		// ripple frames to advance through.
		Canvas canvas = new Canvas(Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 100; i++) {
			button.draw(canvas);
		}
	}
}
