/*
 * Robolectric tests of the personal page's my-card entry. With no own card, the entry opens the
 * card editor, and saving stores a cate_type 0 row. With an own card seeded, it opens the detail
 * screen, which shows the card's fields, section counts and tags, and whose tag editor deletes and
 * adds labels. The third test checks the editor's validation toasts and that a refused save stores
 * nothing. Each test starts from empty databases.
 */
package com.jalvonia.met.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.activity.CallingCardDetailActivity;
import com.jalvonia.met.activity.CallingCardEditActivity;
import com.jalvonia.met.activity.CallingCardEditTagActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.testing.Program;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCardTest {

	@Before
	public void setUp() {
		CardScreens.clearDatabases();
	}

	@Test
	public void myCardEntryCreatesTheOwnCardInTheCardTable() {
		MainActivity main = CardScreens.personalPage();
		// With no cate_type 0 card in the table, the entry opens the editor rather than the detail
		// screen.
		CallingCardEditActivity edit = CardScreens.tap(main, R.id.personal_my_card, CallingCardEditActivity.class);

		CardScreens.type(edit, R.id.person_edit_name, "王小明");
		CardScreens.type(edit, R.id.person_edit_sex, "男");
		CardScreens.type(edit, R.id.person_edit_phone, "13800138000");
		CardScreens.type(edit, R.id.person_edit_card_marriage, "已婚");
		edit.findViewById(R.id.title_right_text).performClick();
		CardScreens.awaitFinish(edit);

		assertEquals("1", CardScreens.query("select count(*) from card where cate_type = 0"));
		assertEquals("王小明", CardScreens.query("select name from card where cate_type = 0"));
		// The typed sex 男 is stored as 0. The next test seeds 1 and the detail screen shows 女.
		assertEquals("0", CardScreens.query("select sex from card where cate_type = 0"));
		assertEquals("13800138000", CardScreens.query("select cmobile1 from card where cate_type = 0"));
		assertEquals("已婚", CardScreens.query("select marriage from card where cate_type = 0"));
	}

	@Test
	public void myCardEntryShowsTheOwnCardWithSectionCountsAndTags() {
		// Card 5 is the own card. Label 10 is also linked to card 6, which the tag editor must
		// leave in place when it deletes the label from card 5.
		CardScreens.exec("insert into card (_id, cate_type, deleted, name, cmobile1, sex, positon, school, marriage)"
				+ " values (5, 0, 0, ?, ?, 1, ?, ?, ?)", "李丽", "13900139000", "设计师", "复旦", "未婚");
		CardScreens.exec("insert into label (_ID, name) values (9, ?)", "摄影");
		CardScreens.exec("insert into label (_ID, name) values (10, ?)", "读书");
		CardScreens.exec("insert into label_card (card_id, label_id) values (5, 9), (5, 10), (6, 10)");
		MainActivity main = CardScreens.personalPage();
		CallingCardDetailActivity detail = CardScreens.tap(main, R.id.personal_my_card, CallingCardDetailActivity.class);

		assertEquals("李丽", CardScreens.text(detail, R.id.person_text_name));
		assertEquals("女", CardScreens.text(detail, R.id.person_text_sex));
		assertEquals("未婚", CardScreens.text(detail, R.id.person_text_card_marriage));
		// Section titles show counts in the form " (n/m)", with a leading space. With this seed,
		// they read 2 of 7 for the job section and 1 of 12 for the privacy section.
		assertEquals(" (2/7)", CardScreens.text(detail, R.id.title_job_count));
		assertEquals(" (1/12)", CardScreens.text(detail, R.id.title_privacy_count));
		// The chat entry is hidden on one's own card.
		assertEquals(View.GONE, detail.findViewById(R.id.title_chat).getVisibility());
		ViewGroup tags = (ViewGroup) detail.findViewById(R.id.friend_tags);
		assertEquals("摄影", ((TextView) tags.getChildAt(0)).getText().toString());
		// The first tap on the stretch control sets the tag row to WRAP_CONTENT. A second tap sets
		// a fixed, positive height again.
		detail.findViewById(R.id.stretch_ahead).performClick();
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, tags.getLayoutParams().height);
		detail.findViewById(R.id.stretch_ahead).performClick();
		assertTrue(tags.getLayoutParams().height > 0);

		CallingCardEditTagActivity tagEditor = CardScreens.tap(detail, R.id.title, CallingCardEditTagActivity.class);
		// deleting 读书 from my card leaves it on card 6
		tagEditor.findViewById(R.id.calling_card_delete_btn).performClick();
		CardScreens.clickRow(tagEditor.findViewById(R.id.activity_fifth_context), "读书");
		ShadowDialog.getLatestDialog().findViewById(R.id.contacts_group_add_dialog_yes_btn).performClick();
		// After deleting 读书 from card 5, label 10 is linked only to card 6.
		assertEquals("6", CardScreens.query("select group_concat(card_id) from label_card where label_id = 10"));
		// The delete button is tapped a second time before add. The new label's name is then typed
		// into the add dialog and confirmed.
		tagEditor.findViewById(R.id.calling_card_delete_btn).performClick();
		tagEditor.findViewById(R.id.calling_card_add_btn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.contacts_group_add_dialog_et)).setText("跑步");
		dialog.findViewById(R.id.contacts_group_add_dialog_yes_btn).performClick();
		tagEditor.findViewById(R.id.btn_save).performClick();

		// Pressing save finishes the tag editor.
		assertTrue(tagEditor.isFinishing());
		assertEquals("跑步", CardScreens.query("select l.name from label l join label_card lc on lc.label_id = l._ID"
				+ " where lc.card_id = '5' and l.name <> ?", "摄影"));
		assertEquals("跑步", CardScreens.query("select designation from card where _id = 5"));
		// Back on the detail screen, the tag row holds two children once the editor has closed.
		assertEquals(2, tags.getChildCount());
	}

	@Test
	public void theEditorRefusesAMissingNameAndAWrongSex() {
		MainActivity main = CardScreens.personalPage();
		CallingCardEditActivity edit = CardScreens.tap(main, R.id.personal_my_card, CallingCardEditActivity.class);

		// Saving with an empty name shows the name prompt toast.
		edit.findViewById(R.id.title_right_text).performClick();
		assertEquals("请输入名片名字", ShadowToast.getTextOfLatestToast());
		CardScreens.type(edit, R.id.person_edit_name, "王小明");
		// A sex other than 男 or 女 is refused with its own toast.
		CardScreens.type(edit, R.id.person_edit_sex, "男生");
		edit.findViewById(R.id.title_right_text).performClick();
		assertEquals("姓别：请输入“男” 或 “女”", ShadowToast.getTextOfLatestToast());
		// Idles 300 ms so that any delayed finish or database write would have happened before the
		// checks.
		Program.idle(300);

		assertTrue(!edit.isFinishing());
		// No card row has a non-empty name, so neither refused save wrote anything.
		assertEquals(null, CardScreens.query("select name from card where name <> ''"));
	}
}
