/*
 * Lets the user edit a contact card. The card is either the user's own (position 0), stored
 * through PersonCardDao, or another person's, written to the system contacts provider. onCreate
 * binds the views, initData picks the card and header photo from the intent extras and the local
 * database, and setTextResult copies the card into the form and counts filled fields per section.
 * Saving checks the name and sex, copies the form back with getLableResult, stores the card on a
 * worker thread, then posts message 0 or 1 to handler, which returns the card to the caller and
 * finishes. The static ADDNUMBERSTAG, set by the calling screen and cleared in onDestroy, switches
 * the phone handling to adding a number to an existing contact.
 */
package com.jalvonia.met.activity;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.easylink.view.dialog.ActionDialog;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.calllog.ContactSyncHelper;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.CityDatabaseHelper;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.event.AsyncRequestEvent;
import com.jalvonia.met.event.UpdateContactslableEvent;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.PhoneTags;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.util.ContactPhotoUtils;
import com.jalvonia.met.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallingCardEditActivity extends BaseActivity {

	private static final String TAG = CallingCardEditActivity.class
			.getSimpleName();
	/**
	 * Source tags. myfriend is compared with PhoneNumberModel.getFromTag in initData. The position
	 * extra is compared with the literals 0 and 1, which equal myself and myfriend.
	 */
	public static final int myself = 0;
	public static final int myfriend = 1;
	public static final int friendFromNet = 2;
	public static String resultData = "resultData";
	/**
	 * Static, set by the screen that starts this one and reset when this screen goes. When true and
	 * position is 1, the screen adds a second number to an existing contact.
	 */
	public static boolean ADDNUMBERSTAG = false;
	/**
	 * The card being edited. initData always leaves it non-null, loaded from the DAO or freshly
	 * created, so later methods use it without null checks.
	 */
	private UserInfo cardModel;
	private EditText person_edit_name;
	private EditText person_edit_sex;
	private EditText person_edit_phone;
	private EditText person_edit_company;
	private EditText person_edit_address;
	private EditText person_edit_constellation;
	private EditText person_edit_blood;
	private EditText person_edit_native;
	private EditText person_edit_job;
	private EditText person_edit_job_title;
	private EditText person_edit_job_experience;
	private EditText person_edit_school;
	private EditText person_edit_focus_areas;
	private EditText person_edit_skill;
	private EditText person_edit_interest;

	private EditText person_edit_email;
	private EditText person_edit_resident_place;
	private EditText person_edit_weChat;
	private EditText person_edit_qq;

	private EditText person_edit_book;
	private EditText person_edit_music;
	private EditText person_edit_film;
	private EditText person_edit_game;
	private EditText person_edit_sport;
	private EditText person_edit_food;
	private EditText person_edit_travel;

	private EditText person_edit_sanwei;
	private EditText person_edit_stature;
	private EditText person_edit_weight;
	private EditText person_edit_nation;
	private EditText person_edit_character;
	private EditText person_edit_partner;
	private EditText person_edit_relation;
	private EditText person_edit_speciality;
	private EditText person_edit_sexual_preference;
	private EditText person_eidt_income;
	private EditText person_edit_smokeliquor;
	private EditText person_edit_card_marriage;

	private TextView title_personage_count;
	private TextView title_job_count;
	private TextView title_commumication_count;
	private TextView title_life_count;
	private TextView title_privacy_count;

	private View layout_title_person;
	private View layout_title_job;
	private View layout_title_commumication;
	private View layout_title_life;
	private View layout_title_privacy;

	private View layout_edit_personage;
	private View layout_edit_job;
	private View layout_edit_commumication;
	private View layout_edit_life;
	private View layout_edit_privacy;

	private TextView title_center_text;
	private ImageView title_person_icon;
	private ImageView title_job_icon;
	private ImageView title_commumication_icon;
	private ImageView title_life_icon;
	private ImageView title_privacy_icon;

	/**
	 * The serchNumber extra. When non-empty it fills the phone field both in initData and again at
	 * the end of onCreate.
	 */
	private String serchNumber;

	/**
	 * Taken from the position extra, with a missing extra counted as 1. In initData only 1 takes
	 * the friend path and every other value takes the own-card path. On save only 0 goes to the
	 * DAO, and every other value goes through addContact.
	 */
	int myposition;
	private CircleImageView callingcard_person_header;

	/**
	 * The PhoneNumberModel from the model extra. A contact id above 0 makes addContact update that
	 * contact instead of inserting a new one.
	 */
	private PhoneNumberModel phoneNumberModel;

	List<PhoneTags> provinceModels;

	/**
	 * Filled by getLableResult and saved by the worker thread. Because cardModel is never null by
	 * then, it is the same object as cardModel, so form values land in cardModel too. The own-card
	 * save replaces it with the DAO's returned copy before message 0.
	 */
	UserInfo tempCardModel;

	/**
	 * A crop result kept by onActivityResult while the card has no root id. addContact stores the
	 * photo from it once a root id exists.
	 */
	private Intent imageDataIntent;

	/**
	 * Built with the no-argument constructor on the thread that creates the activity, so
	 * handleMessage runs on the UI thread even though the save thread sends the messages. Each
	 * message sets RESULT_OK and finishes the screen.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Own card saved: position 0 and the stored tempCardModel go back to the caller.
			case 0:
				Intent intent = new Intent();
				intent.setClass(mContext, CallingCardDetailActivity.class);
				intent.putExtra("cardModel", tempCardModel);
				intent.putExtra("model",
						(PhoneNumberModel) getIntent().getSerializableExtra(
								"modelm"));
				intent.putExtra("position", 0);
				setResult(RESULT_OK, intent);
				finish();
				break;
			// Contact saved: position 1, the card with its root id, and the original model extra
			// go back to the caller.
			case 1:
				Intent intent1 = new Intent();
				intent1.setClass(mContext, CallingCardDetailActivity.class);
				intent1.putExtra("position", 1);
				intent1.putExtra("cardModel", tempCardModel);
				intent1.putExtra("model",
						(PhoneNumberModel) getIntent().getSerializableExtra(
								"model"));
				setResult(RESULT_OK, intent1);
				finish();
				break;
			}
			super.handleMessage(msg);
		}
	};

	private TextView btnSave;
	/**
	 * Volatile because the UI thread sets it and the save thread may clear it after a failure.
	 */
	private volatile boolean saving;

	/**
	 * 获取名片中的电话号码与所有标签的对象
	 */
	private void getLableResult() {

		// Copies every form field into tempCardModel. An empty field is stored as "" rather than
		// skipped, so clearing a field clears the saved value. Only the phone text is trimmed; the
		// other fields are stored as typed.
		ArrayList<String> phoneNumbers = new ArrayList<String>();
		String phoneNumber = person_edit_phone.getText().toString().trim();

		HashMap<Integer, ArrayList<String>> numbers = new HashMap<Integer, ArrayList<String>>();

		// initData never leaves cardModel null, so in practice this aliases cardModel. The new
		// UserInfo only guards the case where it is null.
		if (cardModel != null) {
			tempCardModel = cardModel;
		} else {
			tempCardModel = new UserInfo();
		}
		if (!TextUtils.isEmpty(phoneNumber)) {
			tempCardModel.setCmobile1(phoneNumber);
			phoneNumbers.add(phoneNumber);
		} else {
			tempCardModel.setCmobile1("");
		}
		// In add-number mode the list becomes the one setTextResult built: the contact's numbers
		// and numberFromExistContact. cmobile1 itself has just been overwritten with the field text.
		if (ADDNUMBERSTAG && myposition == 1) {
			phoneNumbers = (ArrayList<String>) cardModel.getCmobile();
		}
		// An empty phone field leaves the earlier cmobile list in place, while cmobile1 was
		// cleared to "" above.
		if (phoneNumbers.size() > 0) {
			tempCardModel.setCmobile(phoneNumbers);
		}

		// The same list, possibly empty, is also stored under key 2 of the numbers map, replacing
		// any map the card had.
		numbers.put(2, phoneNumbers);
		tempCardModel.setNumbers(numbers);

		if (!TextUtils.isEmpty(person_edit_name.getText())) {
			tempCardModel.setName(person_edit_name.getText().toString());
		} else {
			tempCardModel.setName("");
		}
		// 男 maps to 0 and 女 to 1. Any other non-empty text would leave the old value, but onClick
		// rejects such text before this runs. An empty field stores 3.
		if (!TextUtils.isEmpty(person_edit_sex.getText())) {
			String sex = person_edit_sex.getText().toString();
			if (sex.equals("男")) {
				tempCardModel.setSex(0);
			} else if (sex.equals("女")) {
				tempCardModel.setSex(1);
			}

		} else {
			tempCardModel.setSex(3);
		}
		if (!TextUtils.isEmpty(person_edit_company.getText())) {
			tempCardModel.setCompany(person_edit_company.getText().toString());
		} else {
			tempCardModel.setCompany("");
		}
		if (!TextUtils.isEmpty(person_edit_address.getText())) {
			tempCardModel.setWorkAddress(person_edit_address.getText()
					.toString());
		} else {
			tempCardModel.setWorkAddress("");
		}
		if (!TextUtils.isEmpty(person_edit_constellation.getText())) {
			tempCardModel.setConstellation(person_edit_constellation.getText()
					.toString());
		} else {
			tempCardModel.setConstellation("");
		}
		if (!TextUtils.isEmpty(person_edit_blood.getText())) {
			tempCardModel.setBloodType(person_edit_blood.getText().toString());
		} else {
			tempCardModel.setBloodType("");
		}
		if (!TextUtils.isEmpty(person_edit_native.getText())) {
			tempCardModel.setCountry(person_edit_native.getText().toString());
		} else {
			tempCardModel.setCountry("");
		}
		if (!TextUtils.isEmpty(person_edit_job.getText())) {
			tempCardModel.setPosition(person_edit_job.getText().toString());
		} else {
			tempCardModel.setPosition("");
		}
		if (!TextUtils.isEmpty(person_edit_job_title.getText())) {
			tempCardModel.setJobTitle(person_edit_job_title.getText()
					.toString());
		} else {
			tempCardModel.setJobTitle("");
		}
		if (!TextUtils.isEmpty(person_edit_job_experience.getText())) {
			tempCardModel.setJobExperience(person_edit_job_experience.getText()
					.toString());
		} else {
			tempCardModel.setJobExperience("");
		}
		if (!TextUtils.isEmpty(person_edit_school.getText())) {
			tempCardModel.setSchool(person_edit_school.getText().toString());
		} else {
			tempCardModel.setSchool("");
		}
		if (!TextUtils.isEmpty(person_edit_focus_areas.getText())) {
			tempCardModel.setFocusAreas(person_edit_focus_areas.getText()
					.toString());
		} else {
			tempCardModel.setFocusAreas("");
		}
		if (!TextUtils.isEmpty(person_edit_skill.getText())) {
			tempCardModel.setSkill(person_edit_skill.getText().toString());
		} else {
			tempCardModel.setSkill("");
		}
		if (!TextUtils.isEmpty(person_edit_interest.getText())) {
			tempCardModel.setHoppy(person_edit_interest.getText().toString());
		} else {
			tempCardModel.setHoppy("");
		}

		if (!TextUtils.isEmpty(person_edit_resident_place.getText())) {
			tempCardModel.setCity(person_edit_resident_place.getText()
					.toString());
		} else {
			tempCardModel.setCity("");
		}
		if (!TextUtils.isEmpty(person_edit_weChat.getText())) {
			tempCardModel.setWeChat(person_edit_weChat.getText().toString());
		} else {
			tempCardModel.setWeChat("");
		}
		if (!TextUtils.isEmpty(person_edit_qq.getText())) {
			tempCardModel.setQq(person_edit_qq.getText().toString());
		} else {
			tempCardModel.setQq("");
		}
		if (!TextUtils.isEmpty(person_edit_book.getText())) {
			tempCardModel.setBook(person_edit_book.getText().toString());
		} else {
			tempCardModel.setBook("");
		}
		if (!TextUtils.isEmpty(person_edit_music.getText())) {
			tempCardModel.setMusic(person_edit_music.getText().toString());
		} else {
			tempCardModel.setMusic("");
		}
		if (!TextUtils.isEmpty(person_edit_film.getText())) {
			tempCardModel.setFilm(person_edit_film.getText().toString());
		} else {
			tempCardModel.setFilm("");
		}
		if (!TextUtils.isEmpty(person_edit_game.getText())) {
			tempCardModel.setGame(person_edit_game.getText().toString());
		} else {
			tempCardModel.setGame("");
		}
		if (!TextUtils.isEmpty(person_edit_sport.getText())) {
			tempCardModel.setSport(person_edit_sport.getText().toString());
		} else {
			tempCardModel.setSport("");
		}
		if (!TextUtils.isEmpty(person_edit_food.getText())) {
			tempCardModel.setFood(person_edit_food.getText().toString());
		} else {
			tempCardModel.setFood("");
		}
		if (!TextUtils.isEmpty(person_edit_travel.getText())) {
			tempCardModel.setTravel(person_edit_travel.getText().toString());
		} else {
			tempCardModel.setTravel("");
		}
		if (!TextUtils.isEmpty(person_edit_sanwei.getText())) {
			tempCardModel.setSanwei(person_edit_sanwei.getText().toString());
		} else {
			tempCardModel.setSanwei("");
		}
		if (!TextUtils.isEmpty(person_edit_stature.getText())) {
			tempCardModel.setStature(person_edit_stature.getText().toString());
		} else {
			tempCardModel.setStature("");
		}
		if (!TextUtils.isEmpty(person_edit_weight.getText())) {
			tempCardModel.setWeight(person_edit_weight.getText().toString());
		} else {
			tempCardModel.setWeight("");
		}
		if (!TextUtils.isEmpty(person_edit_nation.getText())) {
			tempCardModel.setNation(person_edit_nation.getText().toString());
		} else {
			tempCardModel.setNation("");
		}
		if (!TextUtils.isEmpty(person_edit_character.getText())) {
			tempCardModel.setCharacter(person_edit_character.getText()
					.toString());
		} else {
			tempCardModel.setCharacter("");
		}
		if (!TextUtils.isEmpty(person_edit_partner.getText())) {
			tempCardModel.setPARTNER(person_edit_partner.getText().toString());
		} else {
			tempCardModel.setPARTNER("");
		}
		if (!TextUtils.isEmpty(person_edit_relation.getText())) {
			tempCardModel.setRelation(person_edit_relation.getText().toString());
		} else {
			tempCardModel.setRelation("");
		}
		if (!TextUtils.isEmpty(person_edit_speciality.getText())) {
			tempCardModel.setSpeciality(person_edit_speciality.getText()
					.toString());
		} else {
			tempCardModel.setSpeciality("");
		}
		if (!TextUtils.isEmpty(person_edit_sexual_preference.getText())) {
			tempCardModel.setSexualPreference(person_edit_sexual_preference
					.getText().toString());
		} else {
			tempCardModel.setSexualPreference("");
		}
		if (!TextUtils.isEmpty(person_edit_smokeliquor.getText())) {
			tempCardModel.setSmokeLiquor(person_edit_smokeliquor.getText()
					.toString());
		} else {
			tempCardModel.setSmokeLiquor("");
		}
		if (!TextUtils.isEmpty(person_edit_card_marriage.getText())) {
			tempCardModel.setMarriage(person_edit_card_marriage.getText()
					.toString());
		} else {
			tempCardModel.setMarriage("");
		}
		if (!TextUtils.isEmpty(person_edit_email.getText())) {
			tempCardModel.setEmail(person_edit_email.getText().toString());
		} else {
			tempCardModel.setEmail("");
		}
		if (!TextUtils.isEmpty(person_eidt_income.getText())) {
			tempCardModel.setIncome(person_eidt_income.getText().toString());
		} else {
			tempCardModel.setIncome("");
		}

	}

	/**
	 * The steps run in order. The views are bound before initData writes to the phone field and
	 * header image. setTextResult runs only after initData has chosen cardModel, and initTopTitle
	 * must run before the save button can be clicked.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_callingcard_edit_infomation);

		initBackView();
		initItemTitles();
		initEditTexts();
		initData();
		initTopTitle();

		setTextResult();

		// setTextResult has just overwritten the phone field, so a non-empty serchNumber extra is
		// written again and wins over the card's own number.
		if (!"".equals(getIntent().getStringExtra("serchNumber"))
				&& getIntent().getStringExtra("serchNumber") != null) {
			person_edit_phone.setText(getIntent().getStringExtra("serchNumber"));
		}
	}

	/**
	 * Chooses the card, the phone text and the header photo for this run from the intent extras
	 * and the database. On return cardModel is never null.
	 */
	private void initData() {
		// Loads the region list into provinceModels off the main thread. Nothing here waits for
		// it.
		new Thread() {
			public void run() {
				CityDatabaseHelper.getInstance();
				provinceModels = CityDatabaseHelper.getRegions();
			};
		}.start();

		myposition = getIntent().getIntExtra("position", 1);
		serchNumber = getIntent().getStringExtra("serchNumber");
		if (!TextUtils.isEmpty(serchNumber)) {
			person_edit_phone.setText(serchNumber);
		} else if (ADDNUMBERSTAG && myposition == 1) {
			phoneNumberModel = (PhoneNumberModel) getIntent()
					.getSerializableExtra("model");
			String numberFromExistContact = getIntent().getStringExtra(
					"numberFromExistContact");
			person_edit_phone.setText(numberFromExistContact);
		}

		// Only a model whose fromTag is myfriend loads a stored card, looked up with fromID as its
		// root id. Any other model just puts its number in the phone field and the card stays
		// empty. Without a model extra nothing happens here.
		if (myposition == 1) {// myfriend

			phoneNumberModel = (PhoneNumberModel) getIntent()
					.getSerializableExtra("model");
			if (null != phoneNumberModel) {
				if (phoneNumberModel.getFromTag() == myfriend) {
					PersonCardDao dao = PersonCardDao
							.getInstance(MyApplication.getInstance());
					cardModel = dao
							.findByRootId(Integer.valueOf(phoneNumberModel
									.getFromID()));
					// the call log names the contact by fromID only; addContact updates it by contact id
					phoneNumberModel.setContactId(phoneNumberModel.getFromID());
				} else {
					if (null != phoneNumberModel
							&& !TextUtils.isEmpty(phoneNumberModel.getNumber())) {
						person_edit_phone.setText(phoneNumberModel.getNumber());
					}
				}
			}
		} else {
			// myself
			PersonCardDao dao = PersonCardDao.getInstance(mContext);
			// The own-card path loads the first stored card. This path also handles any position
			// other than 1.
			cardModel = dao.findFirstContact();
			// Opening the own-card editor with no stored card inserts an empty card with cateType
			// 0 immediately, before any save. Its rootId is "" as a stored card reads back, so a
			// cropped photo is kept at once (onActivityResult 5003).
			if (cardModel == null) {
				cardModel = new UserInfo();
				cardModel.setCateType(0);
				cardModel.setRootId("");
				dao = PersonCardDao.getInstance(MyApplication.getInstance());
				cardModel = dao.insertOrUpdate(cardModel);
			}
		}

		// Covers the friend path when no stored card was found or no model extra was given.
		if (cardModel == null) {
			cardModel = new UserInfo();
		}
		// The header photo comes from the first matching source. For the own card with an id, it
		// is the cached ICON_<id>.jpg file. Otherwise it is the system contact photo for the model
		// extra's contact id, and after that the file path in headPortraits. If none applies, the
		// layout's image stays.
		if (myposition == 0 && cardModel != null && cardModel.getId() != null) {
			File infoFile = new File(this.mContext.getCacheDir().getPath(),
					"/ICON_" + cardModel.getId() + ".jpg");
			if (infoFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(this.mContext
						.getCacheDir().getPath()
						+ "/ICON_"
						+ cardModel.getId()
						+ ".jpg");
				callingcard_person_header.setImageBitmap(bitmap);
			}
		} else if (null != getIntent().getSerializableExtra("model")) {
			if (ContactPhotoUtils
					.getContactPhoto(
							mContext,
							((PhoneNumberModel) getIntent()
									.getSerializableExtra("model"))
									.getContactId()) != null) {
				callingcard_person_header
						.setImageBitmap(ContactPhotoUtils
								.getContactPhoto(
										mContext,
										((PhoneNumberModel) getIntent()
												.getSerializableExtra("model"))
												.getContactId()));
			}
		} else if (!TextUtils.isEmpty(cardModel.getHeadPortraits())) {
			String filePath = cardModel.getHeadPortraits();
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			callingcard_person_header.setImageBitmap(bitmap);
		}
	}

	/**
	 * Binds each form field. The company, email and income fields use ids whose names differ from
	 * the field names.
	 */
	private void initEditTexts() {
		person_edit_name = (EditText) findViewById(R.id.person_edit_name);
		person_edit_sex = (EditText) findViewById(R.id.person_edit_sex);
		person_edit_phone = (EditText) findViewById(R.id.person_edit_phone);

		person_edit_company = (EditText) findViewById(R.id.person_edit_compony);
		person_edit_address = (EditText) findViewById(R.id.person_edit_address);
		person_edit_constellation = (EditText) findViewById(R.id.person_edit_constellation);

		person_edit_blood = (EditText) findViewById(R.id.person_edit_blood);
		person_edit_native = (EditText) findViewById(R.id.person_edit_native);
		person_edit_job = (EditText) findViewById(R.id.person_edit_job);
		person_edit_job_title = (EditText) findViewById(R.id.person_edit_job_title);

		person_edit_job_experience = (EditText) findViewById(R.id.person_edit_job_experience);
		person_edit_school = (EditText) findViewById(R.id.person_edit_school);
		person_edit_focus_areas = (EditText) findViewById(R.id.person_edit_focus_areas);
		person_edit_skill = (EditText) findViewById(R.id.person_edit_skill);

		person_edit_interest = (EditText) findViewById(R.id.person_edit_interest);
		person_edit_email = (EditText) findViewById(R.id.person_edit_card_email);

		person_edit_resident_place = (EditText) findViewById(R.id.person_edit_resident_place);
		person_edit_weChat = (EditText) findViewById(R.id.person_edit_weChat);
		person_edit_qq = (EditText) findViewById(R.id.person_edit_qq);
		person_edit_book = (EditText) findViewById(R.id.person_edit_book);

		person_edit_music = (EditText) findViewById(R.id.person_edit_music);
		person_edit_film = (EditText) findViewById(R.id.person_edit_film);
		person_edit_game = (EditText) findViewById(R.id.person_edit_game);
		person_edit_sport = (EditText) findViewById(R.id.person_edit_sport);

		person_edit_food = (EditText) findViewById(R.id.person_edit_food);
		person_edit_travel = (EditText) findViewById(R.id.person_edit_travel);
		person_edit_sanwei = (EditText) findViewById(R.id.person_edit_sanwei);
		person_edit_stature = (EditText) findViewById(R.id.person_edit_stature);

		person_edit_weight = (EditText) findViewById(R.id.person_edit_weight);
		person_edit_nation = (EditText) findViewById(R.id.person_edit_nation);
		person_edit_character = (EditText) findViewById(R.id.person_edit_character);
		person_edit_partner = (EditText) findViewById(R.id.person_edit_partner);
		person_edit_relation = (EditText) findViewById(R.id.person_edit_relation);
		person_edit_speciality = (EditText) findViewById(R.id.person_edit_speciality);
		person_edit_sexual_preference = (EditText) findViewById(R.id.person_edit_sexual_preference);
		person_eidt_income = (EditText) findViewById(R.id.person_edit_income);
		person_edit_smokeliquor = (EditText) findViewById(R.id.person_edit_smokeliquor);
		person_edit_card_marriage = (EditText) findViewById(R.id.person_edit_card_marriage);

		callingcard_person_header = (CircleImageView) findViewById(R.id.callingcard_person_header);
		// A tap on the header reaches onClick, which opens the camera-or-gallery dialog.
		callingcard_person_header.setOnClickListener(this);
	}

	/**
	 * Binds the five section headers with their arrow icons, count labels and collapsible bodies.
	 * A header click goes through onClick to areaShowHide with the matching body.
	 */
	private void initItemTitles() {
		layout_title_person = findViewById(R.id.layout_title_person);
		layout_title_job = findViewById(R.id.layout_title_job);
		layout_title_commumication = findViewById(R.id.layout_title_commumication);
		layout_title_life = findViewById(R.id.layout_title_life);
		layout_title_privacy = findViewById(R.id.layout_title_privacy);

		title_person_icon = (ImageView) findViewById(R.id.title_person_icon);
		title_job_icon = (ImageView) findViewById(R.id.title_job_icon);
		title_commumication_icon = (ImageView) findViewById(R.id.title_commumication_icon);
		title_life_icon = (ImageView) findViewById(R.id.title_life_icon);
		title_privacy_icon = (ImageView) findViewById(R.id.title_privacy_icon);

		title_personage_count = (TextView) findViewById(R.id.title_personage_count);
		title_job_count = (TextView) findViewById(R.id.title_job_count);
		title_commumication_count = (TextView) findViewById(R.id.title_commumication_count);
		title_life_count = (TextView) findViewById(R.id.title_life_count);
		title_privacy_count = (TextView) findViewById(R.id.title_privacy_count);

		title_person_icon = (ImageView) findViewById(R.id.title_person_icon);
		title_job_icon = (ImageView) findViewById(R.id.title_job_icon);
		title_commumication_icon = (ImageView) findViewById(R.id.title_commumication_icon);
		title_life_icon = (ImageView) findViewById(R.id.title_life_icon);
		title_privacy_icon = (ImageView) findViewById(R.id.title_privacy_icon);

		layout_edit_personage = findViewById(R.id.layout_edit_personage);
		layout_edit_job = findViewById(R.id.layout_edit_job);
		layout_edit_commumication = findViewById(R.id.layout_edit_commumication);
		layout_edit_life = findViewById(R.id.layout_edit_life);
		layout_edit_privacy = findViewById(R.id.layout_edit_privacy);

		layout_title_person.setOnClickListener(this);
		layout_title_job.setOnClickListener(this);
		layout_title_commumication.setOnClickListener(this);
		layout_title_life.setOnClickListener(this);
		layout_title_privacy.setOnClickListener(this);

	}

	/**
	 * The right-hand title text acts as the save button, handled in onClick under
	 * title_right_text.
	 */
	private void initTopTitle() {
		title_center_text = (TextView) findViewById(R.id.title_center_text);
		title_center_text
				.setText(R.string.calling_card_edit_page_center_title);

		btnSave = (TextView) findViewById(R.id.title_right_text);
		btnSave.setText(R.string.calling_card_edit_page_right_title);
		btnSave.setOnClickListener(this);
	}

	/**
	 * Fills the form from cardModel and writes a filled/total count beside each section header
	 * except the personal one. Most fields are written only when their value is non-empty, so the
	 * layout's default stays for empty values.
	 */
	private void setTextResult() {// 将名片中的数据显示到屏幕上
		if (cardModel != null) {
			// Builds the mobile list that getLableResult later saves in add-number mode, then
			// stores the extra number as cmobile2, which setCmobile would overwrite, for the phone field.
			if (ADDNUMBERSTAG && myposition == 1) {
				phoneNumberModel = (PhoneNumberModel) getIntent()
						.getSerializableExtra("model");
				String numberFromExistContact = getIntent().getStringExtra(
						"numberFromExistContact");
				// The contact's whole number list, with the new number at its end.
				ArrayList<String> phoneNumber = getIntent().getStringArrayListExtra("numbersFromExistContact");
				// For example, a contact with numbers A and B being given C arrives with the list
				// [A, B, C] and the single number C. The field shows C, and if left unchanged,
				// getLableResult saves cmobile1 as C and the list as [A, B, C].
				cardModel.setCmobile(phoneNumber);
				cardModel.setCmobile2(numberFromExistContact);
			}
			// Constellation, blood type and country are shown but not counted. Email counts toward
			// communication and income toward privacy, which gives totals of 7, 4, 7 and 12.
			int jobCount = 0;
			int communicationCount = 0;
			int lifeCount = 0;
			int privacyCount = 0;

			person_edit_name.setText(cardModel.getName());
			// Codes 0 and 1 become 男 and 女. Null, or the 3 stored for an empty sex, leaves the
			// field as the layout has it.
			if (cardModel.getSex() != null && cardModel.getSex() == 0) {
				person_edit_sex.setText("男");
			} else if (cardModel.getSex() != null && cardModel.getSex() == 1) {
				person_edit_sex.setText("女");
			}
			
			String numberFromContact = getIntent().getStringExtra("call_name");
			// The phone field is chosen in this order: cmobile2 in add-number mode, then the
			// call_name extra, then the model's number when isStranger is 99, then cmobile1.
			if (ADDNUMBERSTAG && myposition == 1) {
				person_edit_phone.setText(cardModel.getCmobile2());
			} else if (numberFromContact != null) {
				person_edit_phone.setText(numberFromContact);
			} else if (getIntent().getIntExtra("isStranger", 0) == 99) {
				person_edit_phone.setText(phoneNumberModel.getNumber());
			} else {
				person_edit_phone.setText(cardModel.getCmobile1());
			}
			// Name, company and address are written even when empty.
			person_edit_company.setText(cardModel.getCompany());
			person_edit_address.setText(cardModel.getWorkAddress());
			if (null != cardModel.getSex()) {
				if (cardModel.getSex() == 0) {// 男
					person_edit_sex.setText("男");
				} else if (cardModel.getSex() == 1) {
					person_edit_sex.setText("女");
				}
			}
			if (!TextUtils.isEmpty(cardModel.getConstellation())) {
				person_edit_constellation.setText(cardModel.getConstellation());
			}
			if (!TextUtils.isEmpty(cardModel.getBloodType())) {
				person_edit_blood.setText(cardModel.getBloodType());
			}
			if (!TextUtils.isEmpty(cardModel.getCountry())) {
				person_edit_native.setText(cardModel.getCountry());
			}
			if (!TextUtils.isEmpty(cardModel.getPosition())) {
				person_edit_job.setText(cardModel.getPosition());
				jobCount += 1;
			}// job
			if (!TextUtils.isEmpty(cardModel.getJobTitle())) {
				person_edit_job_title.setText(cardModel.getJobTitle());
				jobCount += 1;
			}

			if (!TextUtils.isEmpty(cardModel.getJobExperience())) {
				person_edit_job_experience.setText(cardModel.getJobExperience());
				jobCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getSchool())) {
				person_edit_school.setText(cardModel.getSchool());
				jobCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getFocusAreas())) {
				person_edit_focus_areas.setText(cardModel.getFocusAreas());
				jobCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getSkill())) {
				person_edit_skill.setText(cardModel.getSkill());
				jobCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getHoppy())) {
				person_edit_interest.setText(cardModel.getHoppy());
				jobCount += 1;
			}// job end

			if (!TextUtils.isEmpty(cardModel.getCity())) {
				person_edit_resident_place.setText(cardModel.getCity());
				communicationCount += 1;
			}// communication
			if (!TextUtils.isEmpty(cardModel.getWeChat())) {
				person_edit_weChat.setText(cardModel.getWeChat());
				communicationCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getQq())) {
				person_edit_qq.setText(cardModel.getQq());
				communicationCount += 1;
			}
			// communication end

			if (!TextUtils.isEmpty(cardModel.getBook())) {
				person_edit_book.setText(cardModel.getBook());
				lifeCount += 1;
			}// life
			if (!TextUtils.isEmpty(cardModel.getMusic())) {
				person_edit_music.setText(cardModel.getMusic());
				lifeCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getFilm())) {
				person_edit_film.setText(cardModel.getFilm());
				lifeCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getGame())) {
				person_edit_game.setText(cardModel.getGame());
				lifeCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getSport())) {
				person_edit_sport.setText(cardModel.getSport());
				lifeCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getFood())) {
				person_edit_food.setText(cardModel.getFood());
				lifeCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getTravel())) {
				person_edit_travel.setText(cardModel.getTravel());
				lifeCount += 1;
			}
			// life end

			if (!TextUtils.isEmpty(cardModel.getSanwei())) {
				person_edit_sanwei.setText(cardModel.getSanwei());
				privacyCount += 1;
			}// privacy
			if (!TextUtils.isEmpty(cardModel.getStature())) {
				person_edit_stature.setText(cardModel.getStature());
				privacyCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getWeight())) {
				person_edit_weight.setText(cardModel.getWeight());
				privacyCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getNation())) {
				person_edit_nation.setText(cardModel.getNation());
				privacyCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getCharacter())) {
				person_edit_character.setText(cardModel.getCharacter());
				privacyCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getPARTNER())) {
				person_edit_partner.setText(cardModel.getPARTNER());
				privacyCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getRelation())) {
				person_edit_relation.setText(cardModel.getRelation());
				privacyCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getSpeciality())) {
				person_edit_speciality.setText(cardModel.getSpeciality());
				privacyCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getSexualPreference())) {
				person_edit_sexual_preference.setText(cardModel
						.getSexualPreference());
				privacyCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getSmokeLiquor())) {
				person_edit_smokeliquor.setText(cardModel.getSmokeLiquor());
				privacyCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getMarriage())) {
				person_edit_card_marriage.setText(cardModel.getMarriage());
				privacyCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getEmail())) {
				person_edit_email.setText(cardModel.getEmail());
				communicationCount += 1;
			}
			if (!TextUtils.isEmpty(cardModel.getIncome())) {
				person_eidt_income.setText(cardModel.getIncome());
				privacyCount += 1;
			}

			// Each header shows filled/total. For example, two filled job fields give " (2/7)".
			title_job_count.setText(String.valueOf(" (" + jobCount + "/7)"));
			title_commumication_count.setText(" ("
					+ String.valueOf(communicationCount + "/4)"));
			title_life_count.setText(String.valueOf(" (" + lifeCount + "/7)"));
			title_privacy_count.setText(String.valueOf(" (" + privacyCount
					+ "/12)"));
		} else {
			title_personage_count.setVisibility(View.GONE);
			title_job_count.setVisibility(View.GONE);
			title_commumication_count.setVisibility(View.GONE);
			title_life_count.setVisibility(View.GONE);
			title_privacy_count.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes the card to the system contacts provider as one batch of operations. With a known
	 * contact id it updates that contact's raw contact. Otherwise it first creates a raw contact,
	 * records the resulting contact id as the root id on both model and cardModel, and builds
	 * insert operations. It runs on the save thread, and the caller treats any RuntimeException as
	 * a failed save.
	 */
	public void addContact(Context context, UserInfo model) {

		ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
		if (model == null) {
			throw new RuntimeException("请传入一个非空的名片对象");
		}
		// initData copies fromID into the contact id for stored friends, so such a card takes this
		// branch whenever that id is above 0.
		if (null != phoneNumberModel && phoneNumberModel.getContactId() > 0) {
			String contactRawId = ContactSyncHelper.getRawContactId(
					getContentResolver(), phoneNumberModel.getContactId())
					+ "";
			operationList = ContactSyncHelper.buildUpdateOperations(model,
					contactRawId, cardModel);
		} else {
			ContentValues values = new ContentValues();
			// The empty raw contact is inserted right away, outside operationList, so it exists
			// apart from the batch applied below.
			Uri rawContactUri = getContentResolver().insert(
					ContactsContract.RawContacts.CONTENT_URI, values); // 首先向RawContacts.CONTENT_URI执行一个空值插入
													  // ，目的是获取系统返回的rawContactId
			long rawContactId = ContentUris.parseId(rawContactUri);

			// The aggregate contact id of the new raw contact becomes the root id, kept as text.
			Long rootId = ContactSyncHelper.getContactIdOfRaw(
					getContentResolver(), rawContactId);
			model.setRootId(rootId + "");

			cardModel.setRootId(rootId + "");
			operationList = ContactSyncHelper.buildInsertOperations(
					rawContactId + "", model);

			// A crop result kept by onActivityResult, while the card had no root id, is stored now
			// that one exists. For a card whose cateType is not 0, the photo is also set as the
			// system contact photo for the new root id.
			if (model.getHeadPortraits() == null) {
				if (imageDataIntent != null) {
					File infoFile = null;
					String imagePath = null;
					if (cardModel.getRootId() != null
							&& cardModel.getCateType() != 0) {
						imagePath = ContactPhotoUtils
								.saveIconFromIntent(imageDataIntent);
						ContactPhotoUtils.setContactPhoto(context,
								imageDataIntent, model.getRootId());
					} else {
						imagePath = ContactPhotoUtils
								.saveIconFromIntent(imageDataIntent);
					}
					cardModel.setHeadPortraits(imagePath);
					ContactPhotoUtils.saveContactIcon(context, (Bitmap) imageDataIntent.getExtras()
							.getParcelable("data"), cardModel,myposition);
					if (imagePath != null) {
						infoFile = new File(imagePath);
						infoFile.delete();
					}
				}
			}
		}

		// The model map entry keyed by root id is written before the batch, so it is present even
		// if the batch throws. A failed batch is thrown on, so the caller sends no message 1.
		try {
			MyApplication.getInstance().getModelMap()
					.put(model.getRootId(), model);
			getContentResolver().applyBatch(ContactsContract.AUTHORITY,
					operationList);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Toggles one section body open or closed and updates its header to match. Closed shows the _n
	 * arrow and no background; open shows the _a arrow and the pressed background. A view that is
	 * not one of the five bodies changes nothing. View.setBackground needs API 16, hence the lint
	 * suppression.
	 */
	@SuppressLint("NewApi")
	public void areaShowHide(View view) {
		if (view == layout_edit_personage) {
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				title_person_icon.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sharecard_open_close_arrow_n));
				layout_title_person.setBackground(null);
			} else {
				view.setVisibility(View.VISIBLE);
				title_person_icon.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sharecard_open_close_arrow_a));
				layout_title_person
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.share_card_edit_title_press_bg));
			}
		}

		if (view == layout_edit_job) {
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				title_job_icon.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sharecard_open_close_arrow_n));
				layout_title_job.setBackground(null);
			} else {
				view.setVisibility(View.VISIBLE);
				title_job_icon.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sharecard_open_close_arrow_a));
				layout_title_job
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.share_card_edit_title_press_bg));
			}
		}

		if (view == layout_edit_commumication) {
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				title_commumication_icon.setImageDrawable(getResources()
						.getDrawable(
								R.drawable.icon_sharecard_open_close_arrow_n));
				layout_title_commumication.setBackground(null);
			} else {
				view.setVisibility(View.VISIBLE);
				title_commumication_icon.setImageDrawable(getResources()
						.getDrawable(
								R.drawable.icon_sharecard_open_close_arrow_a));
				layout_title_commumication
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.share_card_edit_title_press_bg));
			}
		}

		if (view == layout_edit_life) {
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				title_life_icon.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sharecard_open_close_arrow_n));
				layout_title_life.setBackground(null);
			} else {
				view.setVisibility(View.VISIBLE);
				title_life_icon.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sharecard_open_close_arrow_a));
				layout_title_life
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.share_card_edit_title_press_bg));
			}
		}

		if (view == layout_edit_privacy) {
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				title_privacy_icon
						.setImageDrawable(getResources()
								.getDrawable(
										R.drawable.icon_sharecard_open_close_arrow_n));
				layout_title_privacy.setBackground(null);
			} else {
				view.setVisibility(View.VISIBLE);
				title_privacy_icon.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_sharecard_open_close_arrow_a));
				layout_title_privacy
						.setBackgroundDrawable(getResources()
								.getDrawable(
										R.drawable.share_card_edit_title_press_bg));
			}
		}

	}

	/**
	 * Runs the photo flow. A gallery pick or camera shot is passed to cropImage, and the crop
	 * result becomes the header photo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		File infoFile = null;
		switch (requestCode) {
		case 5002:// 从相册返回信息
			if (data != null && data.getData() != null) {
				Uri imageuri = data.getData();
				ContactPhotoUtils.cropImage(this, imageuri);
			}
			break;
		case 5004:// 拍照返回信息
			// photoFile is a static of ContactPhotoUtils. If it is missing or was never written,
			// the crop is skipped.
			if (ContactPhotoUtils.photoFile != null
					&& ContactPhotoUtils.photoFile.exists()) {
				ContactPhotoUtils.cropImage(this,
						Uri.fromFile(ContactPhotoUtils.photoFile));
			}
			break;
		case 5003:// 裁剪返回信息
			// With a root id the photo is stored at once. A card with cateType 0, the own card,
			// only gets the saved icon. Other cards also get the system contact photo for that
			// root id.
			if (cardModel.getRootId() != null) {
				if (data != null) {
					String imagePath = null;
					if (cardModel.getRootId() != null
							&& cardModel.getCateType() != 0) {
						imagePath = ContactPhotoUtils.saveIconFromIntent(data);
						ContactPhotoUtils.setContactPhoto(mContext, data,
								cardModel.getRootId());
					} else {
						imagePath = ContactPhotoUtils.saveIconFromIntent(data);
					}
					cardModel.setHeadPortraits(imagePath);
					// The shown bitmap comes from the crop result's data extra. Without it the
					// default head image is shown, and saveContactIcon receives null.
					Bitmap pic = (Bitmap) data.getExtras().getParcelable("data");
					if (pic != null) {
						callingcard_person_header.setImageBitmap(pic);
					} else {
						callingcard_person_header
								.setImageResource(R.drawable.head_portrait_default);
					}
					ContactPhotoUtils.saveContactIcon(mContext, pic, cardModel,myposition);
					if (imagePath != null) {
						infoFile = new File(imagePath);
						infoFile.delete();
					}
				}
			} else if (data != null) {
				// Without a root id nothing is stored yet. The whole result intent is kept for
				// addContact, and only the preview changes.
				imageDataIntent = data;
				Bitmap pic = (Bitmap) data.getExtras().getParcelable("data");
				if (pic != null) {
					callingcard_person_header.setImageBitmap(pic);
				} else {
					callingcard_person_header
							.setImageResource(R.drawable.head_portrait_default);
				}
			}
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Routes header taps to areaShowHide, the save button to validation and a background save, and
	 * the photo tap to the pick dialog.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_title_person:// 个人信息，一级标题
			areaShowHide(layout_edit_personage);
			break;
		case R.id.layout_title_job:// 工作信息，一级标题
			areaShowHide(layout_edit_job);
			break;
		case R.id.layout_title_commumication:// 联系方式，一级标题
			areaShowHide(layout_edit_commumication);
			break;
		case R.id.layout_title_life:// 生活习惯，一级标题
			areaShowHide(layout_edit_life);
			break;
		case R.id.layout_title_privacy:// 私密信息，一级标题
			areaShowHide(layout_edit_privacy);
			break;
		case R.id.title_right_text:// 右上角保存按钮

			// A save needs a non-empty name. Sex may be empty or exactly 男 or 女, the only values
			// getLableResult can map.
			if (TextUtils.isEmpty(person_edit_name.getText())) {
				showToast("请输入名片名字");
				break;
			} else {
				String sex = person_edit_sex.getText().toString();

				if (!"".equals(sex)
						&& !(sex.equals("男") | sex.equals("女"))) {
					showToast("姓别：请输入“男” 或 “女”");
					// Unlike the other paths, this return also skips super.onClick.
					return;
				}
			}

			// A save already running ignores further taps; the screen closes when it succeeds.
			if (saving) {
				break;
			}
			// Set and checked on the UI thread. Only a failed contact save clears it, so after a
			// success no second save can start before the screen finishes.
			saving = true;
			// The form is read here on the UI thread; the worker thread only works on
			// tempCardModel.
			getLableResult();
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Every save marks the card as not uploaded with cateType 1. The own card then
					// switches to cateType 0.
					tempCardModel.setHadUploaded(0);
					tempCardModel.setCateType(1);
					if (myposition == 0) {
						tempCardModel.setCateType(0);
						PersonCardDao dao = PersonCardDao
								.getInstance(MyApplication.getInstance());
						// The stored copy replaces tempCardModel before message 0, so the handler
						// returns what the DAO gave back.
						tempCardModel = dao.insertOrUpdate(tempCardModel);
						handler.sendEmptyMessage(0);
						EventBus.getDefault().post(new AsyncRequestEvent());
					} else {
						try {
							addContact(mContext, tempCardModel);
						} catch (RuntimeException e) {
							// the screen stays open with its input, for another save
							saving = false;
							return;
						}
						// Message 1 is sent only after addContact returns without throwing.
						handler.sendEmptyMessage(1);
					}

					// Posted after either successful save. A failed contact save returns before
					// reaching it.
					EventBus.getDefault()
							.post(new UpdateContactslableEvent());
				}

			}).start();

			break;

		case R.id.callingcard_person_header:// 头像添加事件编辑按钮
			showImagePickDialog();
			break;

		default:
			break;
		}

		// Every path except the invalid-sex return passes the click on to the base class.
		super.onClick(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		ChatUtils.onActivityStopped(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Clears the static add-number flag, so the next time this screen opens it runs in normal
		// mode unless the caller sets the flag again.
		ADDNUMBERSTAG = false;
		super.onDestroy();
	}

	/**
	 * Shows a dialog with a camera button, a pick-from-phone button and a cancel button. Each
	 * photo choice starts its flow through ContactPhotoUtils and then dismisses the dialog.
	 */
	public void showImagePickDialog() {
		View view = View.inflate(mContext, R.layout.dialog_select_photo, null);
		final ActionDialog dialog = new ActionDialog(mContext, R.style.BubbleDialog);
		((Button) view.findViewById(R.id.actionPositiveButton)).setText("拍照");
		((Button) view.findViewById(R.id.actionNegativeButton))
				.setText("从手机中选择");
		view.findViewById(R.id.actionPositiveButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ContactPhotoUtils.startCamera(CallingCardEditActivity.this);
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.actionNegativeButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ContactPhotoUtils.startGalleryPick(CallingCardEditActivity.this);
						dialog.dismiss();
					}
				});
		dialog.setTitle("获取图片方式").setCancelText("返回")
				.setCancelListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		dialog.setView(view);
		dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the onResume call so the analytics SDK can track time spent on this page.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
