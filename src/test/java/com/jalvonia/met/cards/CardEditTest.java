/*
 * Drives the card editor from each screen that opens it and checks what lands in the contacts
 * provider and in crmind.db. The cases are: a head photo from camera or gallery, a contact photo
 * set twice, a number carried over from the post-call popup, a number added to an existing
 * contact, a save the phone book refuses, and renaming a contact from the call log. Content
 * providers are registered again before each case, and static singletons are cleared so no state
 * carries over. Results that appear later are polled for with Program.await before they are read
 * back.
 */
package com.jalvonia.met.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.AddExistContactActivity;
import com.jalvonia.met.activity.CallManagerNew;
import com.jalvonia.met.activity.CallingCardEditActivity;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.calllog.CallLogHelper;
import com.jalvonia.met.util.ContactPhotoUtils;
import com.jalvonia.met.fragment.DialPageTest;
import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.testing.ContactsProvider;
import com.jalvonia.met.testing.Program;
import com.jalvonia.met.testing.Statics;
import com.jalvonia.met.testing.TableProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardEditTest {

	@Before
	public void setUp() {
		// Static singletons outlive a single case, so the card database helpers, the editor's
		// ADDNUMBERSTAG flag and MyApplication's cached lists are reset first.
		CardScreens.clearDatabases();
		CallingCardEditActivity.ADDNUMBERSTAG = false;
		Statics.clear(MyApplication.class, "groupList", "contactList", "sessions", "idSets", "cacheMap");
		// Registered under the real contacts and call log authorities, so the app's resolver calls
		// reach these providers.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(TableProvider.Calls.class, CallLog.AUTHORITY);
		// External storage reports itself mounted for the whole case.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void aPhotoFromTheCameraOrTheGalleryIsCroppedAndKeptAsTheHeadPicture() throws Exception {
		MainActivity main = CardScreens.personalPage();
		CallingCardEditActivity edit = CardScreens.tap(main, R.id.personal_my_card, CallingCardEditActivity.class);

		// The header opens a chooser dialog: its positive button leads to the camera and its
		// negative button to the gallery.
		Intent camera = pick(edit, R.id.actionPositiveButton);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		// The camera's part is played by writing a 120 by 120 JPEG to the output URI's path before
		// the result is delivered.
		photo.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(shot.getPath()));
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
		// A successful camera result must start a crop of the very file the camera wrote.
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(shot, crop.getData());
		// The crop returns its bitmap in the "data" extra; the identity check proves the header
		// shows that exact bitmap object.
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		ImageView head = (ImageView) edit.findViewById(R.id.callingcard_person_header);
		assertTrue(((BitmapDrawable) head.getDrawable()).getBitmap() == photo);
		CardScreens.type(edit, R.id.person_edit_name, "王小明");
		edit.findViewById(R.id.title_right_text).performClick();
		CardScreens.awaitFinish(edit);
		// cate_type 0 with this name finds the saved card, and its id names the cached icon file
		// ICON_<id>.jpg.
		String id = CardScreens.query("select _id from card where cate_type = 0 and name = ?", "王小明");
		assertTrue(new File(edit.getCacheDir(), "ICON_" + id + ".jpg").length() > 0);

		Intent gallery = pick(edit, R.id.actionNegativeButton);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// A gallery result goes straight on to cropping the picked URI.
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, shadowOf(edit).getNextStartedActivity().getData());
	}

	@Test
	public void aSecondPhotoForAContactWithoutANumberReplacesTheFirst() {
		long zhao = ContactsProvider.addContact("赵六", null);
		Context context = RuntimeEnvironment.getApplication();
		Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		// The contact id is passed as text; this contact has no phone number.
		ContactPhotoUtils.setContactPhoto(context, new Intent().putExtra("data", photo), "" + zhao);
		ContactPhotoUtils.setContactPhoto(context, new Intent().putExtra("data", photo), "" + zhao);

		Cursor rows = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
				"contact_id = ? AND mimetype = ?", new String[] { "" + zhao, Photo.CONTENT_ITEM_TYPE }, null);
		// Exactly one Photo data row shows that the second call replaced the first rather than
		// adding another.
		assertEquals(1, rows.getCount());
		rows.close();
	}

	/**
	 * Opens the photo chooser from the header, presses the given dialog button and returns the
	 * intent that button started.
	 */
	private static Intent pick(Activity edit, int button) {
		edit.findViewById(R.id.callingcard_person_header).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return shadowOf(edit).getNextStartedActivity();
	}

	@Test
	public void theNewCardOfThePostCallPopupTakesTheNumber() {
		MainActivity main = Program.startMain();
		// An incoming call from an unknown number is logged first, because the popup is given that
		// call's log entry as its model.
		DialPageTest.addCall(main, "02087654321", null, 1000L, CallLog.Calls.INCOMING_TYPE);
		Intent popup = new Intent(main, CallManagerNew.class).putExtra("TAG", "STRANGER")
				.putExtra("model", CallLogHelper.loadCallsForNumber(main, "02087654321").get(0));
		CallManagerNew manager = Robolectric.buildActivity(CallManagerNew.class, popup).setup().get();
		CallingCardEditActivity edit = CardScreens.tap(manager, R.id.call_operation, CallingCardEditActivity.class);

		// The editor opened from the popup's call_operation button starts with the caller's number
		// filled in.
		assertEquals("02087654321", CardScreens.text(edit, R.id.person_edit_phone));
	}

	@Test
	public void addingANumberToAContactsCardSavesThePhoneBookThenTheCardAndALaterNewCardKeepsItsNumber() {
		long li = ContactsProvider.addContact("李四", null, "13800000001");
		MainActivity main = Program.startMain();
		// ContactsService copies the phone book into crmind.db; polling for a card whose rootId is
		// the contact id waits for that copy.
		CardScreens.startContactsService(main);
		Program.await(() -> CardScreens.query("select _id from card where rootId = ?", "" + li) != null);
		// The dialled digits become the number added to the chosen contact.
		CardScreens.dial(main, "18607551234");
		AddExistContactActivity add = CardScreens.tap(main, R.id.add_contact, AddExistContactActivity.class);
		((StickyListHeadersListView) add.findViewById(R.id.phone_list_contacts3)).getWrappedList()
				.performItemClick(null, 1, 1);
		ActivityController<CallingCardEditActivity> first = Robolectric
				.buildActivity(CallingCardEditActivity.class, Program.awaitNextActivity(add)).setup();
		// The editor opens on the chosen contact, with its name already filled in.
		assertEquals("李四", CardScreens.text(first.get(), R.id.person_edit_name));
		CardScreens.type(first.get(), R.id.person_edit_compony, "星河公司");
		first.get().findViewById(R.id.title_right_text).performClick();
		CardScreens.awaitFinish(first.get());
		// The first editor goes through pause, stop and destroy, as leaving the screen would,
		// before its saved card is polled for.
		first.pause().stop().destroy();
		String card = "select company from card where rootId = ? and cmobile2 = ?";
		Program.await(() -> CardScreens.query(card, "" + li, "18607551234") != null);
		// Rows come back in _id order: the old number, then the added one, both under the same
		// contact.
		assertEquals("[李四: 13800000001, 李四: 18607551234]", CardScreens.phones(main, li));
		assertEquals("星河公司", CardScreens.query(card, "" + li, "18607551234"));

		main.findViewById(R.id.imageButton1).performLongClick();
		CardScreens.dial(main, "13900139000");
		CallingCardEditActivity edit = CardScreens.tap(main, R.id.create_contact, CallingCardEditActivity.class);
		CardScreens.type(edit, R.id.person_edit_name, "王五");
		edit.findViewById(R.id.title_right_text).performClick();
		CardScreens.awaitFinish(edit);

		// li + 1 relies on ContactsProvider giving the next contact the following id; that contact
		// holds only the number dialled for it.
		assertEquals("[王五: 13900139000]", CardScreens.phones(main, li + 1));
	}

	/** A phone book that refuses every batch, as the phone does without the contacts permission. */
	public static class RefusingContactsProvider extends ContactsProvider {
		/**
		 * Counts refused batches; volatile, so a count written on another thread is seen by the
		 * polling check.
		 */
		static volatile int batches;

		@Override
		public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
				throws OperationApplicationException {
			batches++;
			throw new OperationApplicationException("refused");
		}
	}

	@Test
	public void aSaveThatThePhoneBookRefusesKeepsTheEditorOpenForAnotherTry() {
		// Registered under the contacts authority after setUp, so the editor's save reaches this
		// provider.
		Robolectric.setupContentProvider(RefusingContactsProvider.class, ContactsContract.AUTHORITY);
		// The count is static, so it is zeroed before use.
		RefusingContactsProvider.batches = 0;
		MainActivity main = Program.startMain();
		CardScreens.dial(main, "13900139000");
		CallingCardEditActivity edit = CardScreens.tap(main, R.id.create_contact, CallingCardEditActivity.class);
		CardScreens.type(edit, R.id.person_edit_name, "王五");
		// Save is pressed again on each poll until two batches have been refused, which shows the
		// editor accepts a second save after the first one fails.
		Program.await(() -> {
			edit.findViewById(R.id.title_right_text).performClick();
			return RefusingContactsProvider.batches == 2;
		});

		assertEquals(2, RefusingContactsProvider.batches);
		// After both refusals the editor is still not finishing.
		assertFalse(edit.isFinishing());
	}

	@Test
	public void editingAContactsCardFromTheCallLogUpdatesThatContact() {
		long wu = ContactsProvider.addContact("吴桐", null, "13900000002");
		// The contact's number gets the later call, at 2000 ms; the unknown number's missed call
		// is older, at 1000 ms.
		DialPageTest.addCall(RuntimeEnvironment.getApplication(), "13900000002", null, 2000L,
				CallLog.Calls.INCOMING_TYPE);
		DialPageTest.addCall(RuntimeEnvironment.getApplication(), "18607551234", null, 1000L,
				CallLog.Calls.MISSED_TYPE);
		// This first start serves to launch the service that copies the contact into crmind.db.
		CardScreens.startContactsService(Program.startMain());
		Program.await(() -> CardScreens.query("select _id from card where rootId = ?", "" + wu) != null);
		// the next start names the call from the contact's card
		MainActivity main = Program.startMain();
		ListView calls = (ListView) main.findViewById(R.id.call_record_list);
		// Waits until at least two call rows are shown before long-clicking the first one.
		Program.await(() -> calls.getChildCount() > 1);
		calls.getChildAt(0).performLongClick();
		// The long-click menu's edit card entry starts the editor, whose intent is read back from
		// the main screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.menu_edit_card).performClick();
		CallingCardEditActivity edit = Robolectric
				.buildActivity(CallingCardEditActivity.class, CardScreens.lastStarted(main)).setup().get();
		CardScreens.type(edit, R.id.person_edit_name, "吴梧桐");
		edit.findViewById(R.id.title_right_text).performClick();
		CardScreens.awaitFinish(edit);

		// The phone book contact is renamed in place and keeps its number.
		assertEquals("[吴梧桐: 13900000002]", CardScreens.phones(main, wu));
		// The card copy is updated later, so its name is polled for.
		Program.await(() -> "吴梧桐".equals(CardScreens.query("select name from card where rootId = ?", "" + wu)));
		assertEquals("吴梧桐", CardScreens.query("select name from card where rootId = ?", "" + wu));
		// A single contact in the phone book shows that the edit updated the existing contact
		// instead of inserting a new one.
		assertEquals(1, main.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
				.getCount());
	}
}
