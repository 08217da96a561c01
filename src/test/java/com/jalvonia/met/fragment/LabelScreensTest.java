/*
 * Drives the label screens under Robolectric along the user's path: the contacts tab, the label
 * menu's manage entry, the label list, its editor and the contact picker. Each screen after the
 * main one is built by hand from the intent the previous screen started. `setUp` clears static app
 * state and fills a fake contacts provider, so every test starts with one label "同事" holding two
 * of three contacts. Results are checked both on screen and through `LabelDao`'s stored counts.
 * One test also points the app at a local `ApiServer` to see a deletion reach the server. Helpers
 * pump the main looper with `Program.idle` or `Program.await` after each tap, so background work
 * and posted UI updates finish before anything is read.
 */
package com.jalvonia.met.fragment;

import static com.jalvonia.met.fragment.ContactsListFragmentTest.count;
import static com.jalvonia.met.fragment.ContactsListFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.AppHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.EditLabelContentActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.activity.SelectContactsActivity;
import com.jalvonia.met.activity.ShowLabelListActivity;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.model.ContactGroupInfo;
import com.jalvonia.met.service.Crmind;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The label list and editor, reached from the contacts page's label menu ("管理标签"). */
@RunWith(RobolectricTestRunner.class)
public class LabelScreensTest {

	/**
	 * Kept so `rows()` can pause and resume the list screen, and `labels` can be read again after
	 * the editor closes.
	 */
	private ActivityController<ShowLabelListActivity> controller;
	private ShowLabelListActivity labels;
	private MainActivity main;

	@Before
	public void setUp() {
		// Static fields outlive a single test, so registrations and `MyApplication`'s cached group
		// list, sessions and id sets are cleared before each test.
		Statics.unregisterAll();
		Statics.clear(MyApplication.class, "groupList", "sessions", "idSets");
		Crmind.reset();
		// Registers the fake provider under the real contacts authority, so the app's contact
		// queries reach it.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// Two contacts share the label "同事" and 王五 has none, which gives label row 0 two members
		// and leaves 王五 free to be added.
		ContactsProvider.addContact("张三", "同事", "13800000001");
		ContactsProvider.addContact("Bob", "同事", "13900000002");
		ContactsProvider.addContact("王五", null, "13600000004");
	}

	/**
	 * Opens the label list the way a user does and stores `main`, `controller` and `labels` for
	 * the other helpers. It must run before `edit`, `rows` or anything that reads `labels`.
	 */
	private ShowLabelListActivity openLabels() {
		main = Program.startMain();
		main.findViewById(R.id.bottom_contacts).performClick();
		StickyListHeadersListView list = (StickyListHeadersListView) main.findViewById(R.id.bigContactListView);
		// The label menu is tapped only once labels are loaded and the contact list's count has
		// reached 4 with `setUp`'s three contacts; tapping earlier would open a menu with no
		// labels.
		Program.await(() -> ContactsListFragmentTest.labelsLoaded(main) && list.a().getCount() == 4);
		main.findViewById(R.id.groups_contacts_txt).performClick();
		// Lets the menu open before its manage item is tapped.
		Program.idle(300);
		main.findViewById(R.id.menu_group_manage).performClick();
		// `setup()` runs create, start and resume; the controller is kept so `rows()` can cycle
		// the screen later.
		controller = Robolectric.buildActivity(ShowLabelListActivity.class, Program.awaitNextActivity(main)).setup();
		return labels = controller.get();
	}

	/**
	 * Takes the intent `from` started, fails the test if it targets any class but `type`, then
	 * builds and sets up that screen. The 500 ms idle lets the new screen's start-up work run
	 * before the caller reads it.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = Program.awaitNextActivity(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		Program.idle(500);
		return screen;
	}

	/** Opens the editor of the label in row row of the list. */
	private EditLabelContentActivity edit(int row) {
		ListView rows = (ListView) labels.findViewById(R.id.listview_label_list);
		// Clicks with a null view; the position and the id are both `row`, and row 0 is "同事", the
		// only label `setUp` makes.
		rows.performItemClick(null, row, row);
		EditLabelContentActivity editor = next(labels, EditLabelContentActivity.class);
		// its members come from a background task
		Program.await(() -> editor.findViewById(R.id.view_progress_bar).getVisibility() == View.GONE);
		return editor;
	}

	/** Taps cell cell of the member grid: a member's photo, then "add" and "delete". */
	private static View cell(Activity editor, int cell, int view) {
		// Builds the cell's view afresh from the adapter rather than using the one on screen, so
		// the returned view shows the state at the time of the tap.
		GridView grid = (GridView) editor.findViewById(R.id.gridView_show_leabelMember);
		View tapped = grid.getAdapter().getView(cell, null, grid).findViewById(view);
		tapped.performClick();
		Program.idle(300);
		return tapped;
	}

	private static int members(Activity editor) {
		// The grid's last two cells are "add" and "delete", so members are the adapter count minus
		// 2. For example, "同事" with its two members gives an adapter count of 4, and this returns
		// 2.
		return ((GridView) editor.findViewById(R.id.gridView_show_leabelMember)).getAdapter().getCount() - 2;
	}

	/** Picks the contacts at the given rows (Bob, 王五, 张三) in the picker, saves and hands the result back. */
	private static void addMembers(EditLabelContentActivity editor, int... rows) {
		// The cell at index `members(editor)` is the first one after the members, which is the
		// "add" cell.
		cell(editor, members(editor), R.id.lable_member_image);
		// The request is taken before the picker is built, so `receiveResult` can answer this
		// exact request later.
		Intent request = shadowOf(editor).peekNextStartedActivityForResult().intent;
		SelectContactsActivity picker = next(editor, SelectContactsActivity.class);
		StickyListHeadersListView list = (StickyListHeadersListView) picker.findViewById(R.id.contacts_list);
		for (int row : rows) {
			// Each row's view is built afresh and tapped to pick it; rows are in the order Bob,
			// 王五, 张三.
			list.a().getView(row, null, list.getWrappedList()).performClick();
		}
		picker.findViewById(R.id.button_new_create_top).performClick();
		// Finishing after the save tap shows that the picker set its result.
		assertTrue(picker.isFinishing());
		// The picker's result is delivered to the editor by hand, because neither screen is run by
		// the system.
		shadowOf(editor).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Program.idle(500);
	}

	/** The label list's rows once the list screen is back in front. */
	private List<String> rows() {
		// Pausing and resuming replays the list screen's return to the front, so it reloads what
		// the editor saved.
		controller.pause().resume();
		Program.idle(300);
		// Each label's name and its member count, such as "(2)", come back as separate texts.
		return texts(labels.findViewById(R.id.listview_label_list), new ArrayList<String>());
	}

	/**
	 * Searches `LabelDao`'s labels with counts by title and returns null when no label has that
	 * title.
	 */
	private static ContactGroupInfo label(String name) {
		for (ContactGroupInfo label : LabelDao.getLabelsWithCounts()) {
			if (label.getTitle().equals(name)) {
				return label;
			}
		}
		return null;
	}

	@Test
	public void aNewLabelIsSavedWithItsNameAndThePickedContactsButNotWithoutMembers() {
		// The top button on the list opens an empty editor for a new label.
		openLabels().findViewById(R.id.button_new_create_top).performClick();
		EditLabelContentActivity editor = next(labels, EditLabelContentActivity.class);
		((EditText) editor.findViewById(R.id.edittext_label_search)).setText("朋友");
		// Saving with a name but no members shows a toast and leaves the editor open.
		editor.findViewById(R.id.button_new_create_top).performClick();
		assertEquals("请先添加标签成员", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		// Rows 1 and 2 are 王五 and 张三, so the new label gets two members.
		addMembers(editor, 1, 2);
		assertEquals(2, members(editor));
		editor.findViewById(R.id.button_new_create_top).performClick();
		assertTrue(editor.isFinishing());
		// `containsAll` is used because "同事 (2)" is still in the list and the order of the two
		// labels is not fixed.
		assertTrue(rows().containsAll(Arrays.asList("朋友", "(2)")));
	}

	@Test
	public void renamingALabelKeepsItsMembers() {
		openLabels();
		// Row 0 is "同事", whose name must show in the editor's text field.
		EditLabelContentActivity editor = edit(0);
		assertEquals("同事", ((EditText) editor.findViewById(R.id.edittext_label_search)).getText().toString());
		((EditText) editor.findViewById(R.id.edittext_label_search)).setText("老同事");
		editor.findViewById(R.id.button_new_create_top).performClick();
		assertTrue(editor.isFinishing());
		// The count stays "(2)" after the rename, so the label's members were not dropped.
		assertEquals(Arrays.asList("老同事", "(2)"), rows());
	}

	@Test
	public void membersAddedInThePickerJoinTheLabel() {
		openLabels();
		EditLabelContentActivity editor = edit(0);
		assertEquals(2, members(editor));
		// Row 1 is 王五, who is not in "同事", so the grid goes from 2 to 3 and the stored count
		// follows.
		addMembers(editor, 1);
		assertEquals(3, members(editor));
		assertEquals(3, label("同事").getContactsCount());
	}

	@Test
	public void aMemberRemovedInTheGridLeavesTheLabel() {
		openLabels();
		EditLabelContentActivity editor = edit(0);
		// With two members, cell 2 is "add" and cell 3 is "delete"; tapping cell 3 turns on delete
		// mode.
		cell(editor, 3, R.id.lable_member_image);
		// Cell 0's delete image is rebuilt after delete mode is on, so its visibility shows the
		// mode before the tap removes the first member.
		View remove = cell(editor, 0, R.id.lable_delete_image);
		assertEquals(View.VISIBLE, remove.getVisibility());
		assertEquals(1, members(editor));
		// The stored count drops before the save tap, so a removal is written at once.
		assertEquals(1, label("同事").getContactsCount());
		editor.findViewById(R.id.button_new_create_top).performClick();
		assertEquals(Arrays.asList("同事", "(1)"), rows());
	}

	@Test
	public void deletingALabelRemovesItHereAndOnTheServer() throws Exception {
		// The app's `server_url` setting is pointed at this server's base URL, so the uploads and
		// the deletion go to it.
		ApiServer server = new ApiServer(0);
		server.start();
		AppHelper.putString(RuntimeEnvironment.getApplication(), "server_url", server.getBaseUrl());
		try {
			openLabels();
			// the label menu's edit and save upload the label; the server's answer gives its gid
			((ListView) main.findViewById(R.id.menu_group_list)).performItemClick(null, 0, 0);
			Program.idle(300);
			// The same menu button first switches the label menu to editing and then saves.
			main.findViewById(R.id.menu_group_edit).performClick();
			Program.idle(300);
			main.findViewById(R.id.menu_group_edit).performClick();
			// The gid is stored only after the server has answered the upload, so the test waits
			// for it.
			Program.await(() -> LabelDao.getGidByLabelId(label("同事").get_id()) != null);
			String gid = LabelDao.getGidByLabelId(label("同事").get_id());
			assertEquals("同事", server.getLabel(gid).getString("name"));
			EditLabelContentActivity editor = edit(0);
			editor.findViewById(R.id.button_delete_label).performClick();
			// Deleting asks for confirmation in a dialog, and "是" is tapped inside the dialog's
			// view tree.
			click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
			assertTrue(editor.isFinishing());
			assertEquals(0, LabelDao.getLabelsWithCounts().size());
			// The label's rows in `label_card` go with it, not only the label itself.
			assertEquals(0, count("crmind.db", "label_card", null));
			// The server is told asynchronously, so the test waits until it has recorded a deleted
			// gid.
			Program.await(() -> !server.getDeletedGids().isEmpty());
			assertEquals(Arrays.asList(gid), server.getDeletedGids());
			assertNull(server.getLabel(gid));
			assertTrue(rows().isEmpty());
			// with no label left the list gives way to the no-labels layout
			assertEquals(View.GONE, labels.findViewById(R.id.listview_label_list).getVisibility());
			assertEquals(View.VISIBLE, labels.findViewById(R.id.linearlayout_nothave_label).getVisibility());
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks the view tree depth-first and taps every `TextView` whose text equals `text`, not just
	 * the first one found. Buttons are `TextView`s, so dialog buttons match.
	 */
	private static void click(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				click(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
