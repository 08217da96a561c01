/*
 * Edits one business card (a UserInfo) in a form and saves it both to the app's card table and to
 * the system contacts provider. onCreate sets the layout, initView binds the widgets and
 * listeners, and initdata picks the card from the "position" extra: a friend's card comes from the
 * intent's PhoneNumberModel, and any other position uses PersonCardDao.findFirstContact. initdata
 * then fills the fields, tags and header image, and starts a background load of region data for
 * the place pickers. onClick handles each click: the constellation and place popups write straight
 * into cardModel or text views, while confirm copies every field into tempCardModel through
 * getLableResult and runs addContact on a worker thread, guarded by the saving flag. Tag edits
 * arrive through the TagGroupListener callbacks, and the header photo goes through pick or camera,
 * then crop, then onActivityResult.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.AppHelper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.easylink.view.ConfirmDialog;
import com.easylink.view.TagGroup;
import com.easylink.view.TagGroupListener;
import com.easylink.view.dialog.ActionDialog;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.adapter.LabelAdapter;
import com.jalvonia.met.adapter.SelectableAdapter;
import com.jalvonia.met.adapter.SelectableAdapter2;
import com.jalvonia.met.calllog.ContactSyncHelper;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.CityDatabaseHelper;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.event.UpdateContactslableEvent;
import com.jalvonia.met.model.GroupItem;
import com.jalvonia.met.model.GroupList;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.PhoneTags;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.util.ContactPhotoUtils;
import com.jalvonia.met.view.CircleImageView;
import com.jalvonia.met.view.FloatingActionButton;
import com.jalvonia.met.view.MyListLabView;
import com.jalvonia.met.view.ReboundListener;
import com.jalvonia.met.view.ReboundScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 类描述：编辑名片页面
 *
 */
@SuppressLint("NewApi")
public class CallingCardLableActivity extends BaseActivity implements
		TagGroupListener {
	/**
	 * Option strings for the industry popup's list; popuWindowSchool replaces this with a new
	 * empty list each time it runs.
	 */
	List<String> datas;
	/**
	 * Phone-type labels for the five spinners, built in initView.
	 */
	private String[] arrs;
	private CircleImageView callingcard_person_header;

	/**
	 * Values of the "position" intent extra, read into myposition; the extra defaults to myfriend
	 * when absent.
	 */
	static public final int myself = 0;
	static public final int myfriend = 1;
	static public final int friendFromNet = 2;
	/**
	 * Which of the three positions this screen was opened for; it chooses how initdata finds the
	 * card and how the header icon is loaded and saved.
	 */
	int myposition;
	/**
	 * Shared by the industry, school and region popups. Each one that opens replaces it, so
	 * dismiss calls here reach only the popup opened most recently.
	 */
	PopupWindow pWindow;
	private ListView list;
	private LinearLayout callingcard_school;
	private TextView calling_card_constellation;
	private LinearLayout callingcard_line;
	private ImageView callingcard_img1;
	private FloatingActionButton radioButton;
	private RelativeLayout callingcard_phone1, rl_callingcard_header;
	RelativeLayout callingcard_phone2, callingcard_phone3, callingcard_phone4,
			callingcard_phone5;
	private EditText callingcard_tel5, callingcard_job,
			callingcard_email, callingcard_address, callingcard_qq,
			callingcard_weixin, callingcard_hobby, callingcard_focus,
			callingcard_sign, callingcard_pername, callingcard_name;
	EditText callingcard_tel1, callingcard_tel2, callingcard_tel3,
			callingcard_tel4, callingcard_College, callingcard_internet;
	TextView native_show;
	private TextView text1, text2, text3, text4;
	private TextView text_top1, text_top2, text_top3, text_top4;
	LinearLayout callingcard_native;
	private Spinner spinner, spinner12, spinner13, spinner14, spinner15;
	LinearLayout callingcard_station;
	/**
	 * Set by getLableResult to the same object as cardModel when cardModel is not null, so the
	 * values saved also change the shown card.
	 */
	UserInfo tempCardModel;// 存名片
	/**
	 * Card being edited; initdata sets it before any click can reach it, falling back to an empty
	 * UserInfo so that the constellation and photo handlers have an object to write to.
	 */
	private UserInfo cardModel;
	// 传递过来的结果
	public static String resultData = "resultData";
	/**
	 * Static switch read by initdata: when it is true and a PhoneNumberModel came in, the number
	 * fields are filled from the model's number map instead of from the card.
	 */
	public static boolean ADDNUMBERSTAG = false;
	TagGroup person_tag_group_add, person_tag_group_dalete;
	/**
	 * Crop result kept when the card has no root id yet; addContact applies it as the header once
	 * a new contact row exists.
	 */
	private Intent imageDataIntent;
	private ReboundScrollView reboundScrollView;
	TextView callingcard_station_text;
	SelectableAdapter myAdapter;
	LabelAdapter destinctionAdapter;
	SelectableAdapter2 subAdapter;
	private MyListLabView listView;
	MyListLabView subListView, thirdListView;
	/**
	 * Written by the thread started in initdata and read on the UI thread by showpopw1, hence
	 * volatile; it stays null until the load completes.
	 */
	volatile List<PhoneTags> provinceModels;
	/**
	 * Names for the two values of KEY_TAG, which the four tv_prop click cases share as a single
	 * show or hide toggle.
	 */
	private boolean ISGONE = false;
	private boolean ISVISIBLE = true;
	private boolean KEY_TAG = ISVISIBLE;
	/**
	 * Intent model for a friend's card; addContact may also create one from the card's root id so
	 * that a second save updates the same contact.
	 */
	private PhoneNumberModel phoneNumberModel;
	private String serchNumber;

	/**
	 * Binds every widget of the layout and registers this activity as the click listener and tag
	 * listener; it must run after setContentView and before initdata, which writes into these
	 * views.
	 */
	private void initView() {

		initBackView();

		reboundScrollView = (ReboundScrollView) findViewById(R.id.sc_view); // 查找控件
		// The scroll view calls handleEvent while the user scrolls or rebounds; here that only
		// closes a popup.
		reboundScrollView.setListener(new ReboundListener() {

			@Override
			public void handleReset() {
			}

			@Override
			public void handleEvent() {
				// flag is set by onClick: true after the live-place picker was opened and false
				// after the birthplace picker; it starts false, so scrolling closes pWindow only
				// in the first case.
				if (flag) {
					if (pWindow != null) {
						pWindow.dismiss();
					}
				}

			}
		});
		callingcard_person_header = (CircleImageView) findViewById(R.id.callingcard_person_header);
		spinner = (Spinner) findViewById(R.id.callingcard_inputtel_Spinner1);
		spinner12 = (Spinner) findViewById(R.id.callingcard_inputtel_Spinner2);
		spinner13 = (Spinner) findViewById(R.id.callingcard_inputtel_Spinner3);
		spinner14 = (Spinner) findViewById(R.id.callingcard_inputtel_Spinner4);
		spinner15 = (Spinner) findViewById(R.id.callingcard_inputtel_Spinner5);
		calling_card_constellation = (TextView) findViewById(R.id.calling_card_constellation);
		callingcard_img1 = (ImageView) findViewById(R.id.callingcard_img1);
		radioButton = (FloatingActionButton) findViewById(R.id.callingcard_Confirm1);
		callingcard_line = (LinearLayout) findViewById(R.id.callingcard_line);
		callingcard_school = (LinearLayout) findViewById(R.id.callingcard_college);

		callingcard_native = (LinearLayout) findViewById(R.id.callingcard_place_of_birth);
		callingcard_station = (LinearLayout) findViewById(R.id.callingcard_live_place);

		callingcard_phone1 = (RelativeLayout) findViewById(R.id.callingcard_phone1);
		callingcard_phone2 = (RelativeLayout) findViewById(R.id.callingcard_phone2);
		callingcard_phone3 = (RelativeLayout) findViewById(R.id.callingcard_phone3);
		callingcard_phone4 = (RelativeLayout) findViewById(R.id.callingcard_phone4);
		callingcard_phone5 = (RelativeLayout) findViewById(R.id.callingcard_phone5);
		rl_callingcard_header = (RelativeLayout) findViewById(R.id.rl_callingcard_header);
		callingcard_College = (EditText) findViewById(R.id.college);
		callingcard_internet = (EditText) findViewById(R.id.internet);
		native_show = (TextView) findViewById(R.id.native_show);
		callingcard_station_text = (TextView) findViewById(R.id.callingcard_station_text);
		callingcard_tel1 = (EditText) findViewById(R.id.callingcard_inputtel1);
		callingcard_tel2 = (EditText) findViewById(R.id.callingcard_inputtel2);
		callingcard_tel3 = (EditText) findViewById(R.id.callingcard_inputtel3);
		callingcard_tel4 = (EditText) findViewById(R.id.callingcard_inputtel4);
		callingcard_tel5 = (EditText) findViewById(R.id.callingcard_inputtel5);
		callingcard_name = (EditText) findViewById(R.id.callingcard_pername);
		callingcard_job = (EditText) findViewById(R.id.callingcard_job);

		callingcard_email = (EditText) findViewById(R.id.callingcard_email);
		callingcard_address = (EditText) findViewById(R.id.callingcard_address);

		callingcard_qq = (EditText) findViewById(R.id.callingcard_qq);

		callingcard_weixin = (EditText) findViewById(R.id.callingcard_weixin);
		callingcard_hobby = (EditText) findViewById(R.id.callingcard_hobby);
		callingcard_focus = (EditText) findViewById(R.id.callingcard_focus);
		callingcard_sign = (EditText) findViewById(R.id.callingcard_sign);
		callingcard_pername = (EditText) findViewById(R.id.callingcard_CardName);
		person_tag_group_add = (TagGroup) findViewById(R.id.person_tag_group_add);
		person_tag_group_dalete = (TagGroup) findViewById(R.id.person_tag_group_delete);
		person_tag_group_add.setOnTagChangeListener(this);
		person_tag_group_dalete.setOnTagChangeListener(this);

		// arrayAdapter创建一个下拉列表项的阵列适配器,第一个参数上下文，第二个参数，第三个内容
		arrs = new String[] { "手机", "电话", "固话" };
		// 创建ArrayAdapter对象
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, arrs);
		// 指定下拉列表的显示方式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 将adapter添加到spinner中
		spinner.setAdapter(adapter);
		// All five spinners share one adapter, so each offers the same three labels.
		spinner12.setAdapter(adapter);
		spinner13.setAdapter(adapter);
		spinner14.setAdapter(adapter);
		spinner15.setAdapter(adapter);
		callingcard_img1.setOnClickListener(this);
		radioButton.setOnClickListener(this);
		callingcard_line.setOnClickListener(this);
		callingcard_school.setOnClickListener(this);

		callingcard_native.setOnClickListener(this);
		callingcard_station.setOnClickListener(this);
		callingcard_person_header.setOnClickListener(this);
		// Each of the first four number fields gets its own watcher that cuts the text to 12
		// characters.
		callingcard_tel1.addTextChangedListener(watcher);
		callingcard_tel2.addTextChangedListener(watcher1);
		callingcard_tel3.addTextChangedListener(watcher2);
		callingcard_tel4.addTextChangedListener(watcher3);
		// Gives focus to the card-name field, which is the only field that confirm requires.
		callingcard_pername.requestFocus();

	}

	/**
	 * Binds the four prop texts and their top labels to onClick. Clicking a top label toggles it
	 * through KEY_TAG, and clicking a prop text copies that text into its top label.
	 */
	private void initViewpop(View view) {
		text1 = (TextView) view.findViewById(R.id.calling_card_pro1);
		text2 = (TextView) view.findViewById(R.id.calling_card_pro2);
		text3 = (TextView) view.findViewById(R.id.calling_card_pro3);
		text4 = (TextView) view.findViewById(R.id.calling_card_pro4);
		text_top1 = (TextView) view.findViewById(R.id.tv_prop1);
		text_top2 = (TextView) view.findViewById(R.id.tv_prop2);
		text_top3 = (TextView) view.findViewById(R.id.tv_prop3);
		text_top4 = (TextView) view.findViewById(R.id.tv_prop4);
		text_top1.setOnClickListener(this);
		text_top2.setOnClickListener(this);
		text_top3.setOnClickListener(this);
		text_top4.setOnClickListener(this);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		text4.setOnClickListener(this);
	}

	/**
	 * 星座选择窗口的点击事件
	 */
	private void initpopView(View view) {
		// Each of these twelve ids has a case in onClick that sets the icon, the card's
		// constellation and the label, then closes window1.
		view.findViewById(R.id.calling_card_taurus).setOnClickListener(this);
		view.findViewById(R.id.calling_card_aries).setOnClickListener(this);
		view.findViewById(R.id.calling_card_gemini).setOnClickListener(this);
		view.findViewById(R.id.calling_card_cancer).setOnClickListener(this);
		view.findViewById(R.id.calling_card_leo).setOnClickListener(this);
		view.findViewById(R.id.calling_card_virgo).setOnClickListener(this);
		view.findViewById(R.id.calling_card_libra).setOnClickListener(this);
		view.findViewById(R.id.calling_card_scorpio).setOnClickListener(this);
		view.findViewById(R.id.calling_card_Sagittarius).setOnClickListener(this);
		view.findViewById(R.id.calling_card_capricorn).setOnClickListener(this);
		view.findViewById(R.id.calling_card_aquarius).setOnClickListener(this);
		view.findViewById(R.id.calling_card_pisces).setOnClickListener(this);
	}

	/**
	 * 切换下拉窗口的显示状态
	 */
	final void changPopState(View view) {
		switch (view.getId()) {
		case R.id.callingcard_line:
			if (pWindow == null) {
				popuWindow(view);
			} else if (!pWindow.isShowing()) {
				popuWindow(view);
			} else {
				pWindow.dismiss();
			}
			break;
		case R.id.callingcard_college:
			if (pWindow == null) {
				popuWindowSchool(view);
			} else if (!pWindow.isShowing()) {
				popuWindowSchool(view);
			} else {
				pWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Has no messages to handle: handleMessage ignores whatever it receives.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
		}
	};

	/**
	 * Chooses and loads the card, then copies its data into the views. The region data loads on
	 * its own thread, so the place pickers may open before that load has finished.
	 */
	private void initdata() {
		new Thread() {

			public void run() {
				// Called before getRegions, presumably so the helper's database is set up first.
				CityDatabaseHelper.getInstance();
				provinceModels = CityDatabaseHelper.getRegions();
			};
		}.start();
		// A number passed in from a search goes into the first field; when a card is found, the
		// number fill further down overwrites this field.
		serchNumber = getIntent().getStringExtra("serchNumber");
		if (!TextUtils.isEmpty(serchNumber)) { // 海计搜索进来
			callingcard_tel1.setText(serchNumber);
		}
		myposition = getIntent().getIntExtra("position", myfriend);
		// A friend's card is looked up by the model's fromID only when fromTag is 1; otherwise
		// only the model's number is shown, and cardModel stays null.
		if (myposition == myfriend) {
			phoneNumberModel = (PhoneNumberModel) getIntent()
					.getSerializableExtra("model");
			if (phoneNumberModel != null
					&& phoneNumberModel.getFromTag() == 1) {
				cardModel = PersonCardDao.getInstance(MyApplication
						.getInstance())
						.findByRootId(
								Integer.valueOf(phoneNumberModel.getFromID()));
			} else if (phoneNumberModel != null
					&& !TextUtils.isEmpty(phoneNumberModel.getNumber())) {
				callingcard_tel1.setText(phoneNumberModel.getNumber());
			}
		} else {
			// Used for myself, friendFromNet and any other value. If no card exists, an empty one
			// with cate type 0 is inserted, and the stored result replaces the local object.
			cardModel = PersonCardDao.getInstance(mContext)
					.findFirstContact();
			if (cardModel == null) {
				cardModel = new UserInfo();
				cardModel.setCateType(0);
				cardModel = PersonCardDao.getInstance(
						MyApplication.getInstance()).insertOrUpdate(cardModel);
			}

		}
		if (cardModel != null) {
			// The icon is chosen by a substring match on the stored constellation name, checked in
			// this order; a name that matches none keeps the layout's icon but is still shown as
			// text.
			if (TextUtils.isEmpty(cardModel.getConstellation())) {
				callingcard_img1.setImageDrawable(getResources().getDrawable(
						R.drawable.finding));
			} else {
				if (cardModel.getConstellation().contains("白羊座")) {
					callingcard_img1.setImageDrawable(getResources()
							.getDrawable(R.drawable.capicornban));
				} else if (cardModel.getConstellation().contains("金牛座")) {
					callingcard_img1.setImageDrawable(getResources()
							.getDrawable(R.drawable.capicornsigh));
				} else if (cardModel.getConstellation().contains("双子座")) {
					callingcard_img1.setImageDrawable(getResources()
							.getDrawable(R.drawable.capicornarge));
				} else if (cardModel.getConstellation().contains("巨蟹座")) {
					callingcard_img1.setImageDrawable(getResources()
							.getDrawable(R.drawable.capicornmedium));
				} else if (cardModel.getConstellation().contains("狮子座")) {
					callingcard_img1.setImageDrawable(getResources()
							.getDrawable(R.drawable.capicornspottedgoby));
				} else if (cardModel.getConstellation().contains("处女座")) {
					callingcard_img1.setImageDrawable(getResources()
							.getDrawable(R.drawable.capicornspotteddolphin));
				} else if (cardModel.getConstellation().contains("天枰座")) {
					callingcard_img1.setImageDrawable(getResources()
							.getDrawable(R.drawable.capicorncartoon));
				} else if (cardModel.getConstellation().contains("天蝎座")) {
					callingcard_img1.setImageDrawable(getResources()
							.getDrawable(R.drawable.capicornsplashy));
				} else if (cardModel.getConstellation().contains("射手座")) {
					callingcard_img1.setImageDrawable(getResources()
							.getDrawable(R.drawable.capicornmini));
				} else if (cardModel.getConstellation().contains("摩羯座")) {
					callingcard_img1.setImageDrawable(getResources()
							.getDrawable(R.drawable.capicornflash));
				} else if (cardModel.getConstellation().contains("水瓶座")) {
					callingcard_img1.setImageDrawable(getResources()
							.getDrawable(R.drawable.capicornpianovibe));
				} else if (cardModel.getConstellation().contains("双鱼")) {
					callingcard_img1.setImageDrawable(getResources()
							.getDrawable(R.drawable.capicornwigggle));
				}

				calling_card_constellation.setText(cardModel.getConstellation());
			}
			// String concatenation gives "null" when the card has no id, and the label lookup then
			// runs with that text.
			String id = cardModel.getId() + "";
			List<String> contactLables = LabelDao.getInstance(mContext)
					.getLabelNamesByCard(id);
			person_tag_group_dalete.setTags(contactLables);
			// The add group offers the three default tags minus those already on the card; for
			// example, a card tagged 萝莉 leaves 大叔 and 御姐 to offer.
			List<String> newlables = new ArrayList<String>();
			newlables.add("大叔");
			newlables.add("萝莉");
			newlables.add("御姐");
			for (int i = 0; i < contactLables.size(); i++) {
				String label = contactLables.get(i);
				if (!TextUtils.isEmpty(label)
						&& label != null) {
					if (label.equals("大叔")) {
						newlables.remove("大叔");
					}
					if (label.equals("萝莉")) {
						newlables.remove("萝莉");
					}
					if (label.equals("御姐")) {
						newlables.remove("御姐");
					}

				}

			}
			person_tag_group_add.setTags(newlables);

			// Your own card's header comes from the app cache file ICON_<id>.jpg, and only when
			// that file exists.
			if (myposition == myself && cardModel != null
					&& cardModel.getId() != null) {
				File cardIcon = new File(
						mContext.getCacheDir().getPath(), "/ICON_"
								+ cardModel.getId() + ".jpg");
				if (cardIcon.exists()) {
					Bitmap bm = BitmapFactory
							.decodeFile(mContext.getCacheDir()
									.getPath() + "/ICON_"
									+ cardModel.getId() + ".jpg");
					callingcard_person_header.setImageBitmap(bm);
				}
			} else {
				// With an intent model, the header is the system contact's photo for the model's
				// contact id; without one, it is decoded from the card's stored head-portrait
				// path.
				if (getIntent().getSerializableExtra("model") != null) {
					if (ContactPhotoUtils.getContactPhoto(mContext,
							((PhoneNumberModel) getIntent().getSerializableExtra(
									"model")).getContactId()) != null) {
						callingcard_person_header
								.setImageBitmap(ContactPhotoUtils.getContactPhoto(
										mContext,
										((PhoneNumberModel) getIntent()
												.getSerializableExtra("model"))
												.getContactId()));
					}

				} else {
					if (!TextUtils.isEmpty(cardModel.getHeadPortraits())) {
						String cardIconPath = cardModel.getHeadPortraits();
						callingcard_person_header.setImageBitmap(BitmapFactory
								.decodeFile(cardIconPath));
					}
				}
			}

			/**
			 * 海计备份进来，号码优先放在1中
			 */
			if (phoneNumberModel != null && ADDNUMBERSTAG) {
				ArrayList<String> numlist = getNumbers(phoneNumberModel
						.getNumbers());
				if (numlist.size() == 1) {
					callingcard_tel1.setText(numlist.get(0));
				} else if (numlist.size() == 2) {
					callingcard_tel1.setText(numlist.get(0));
					callingcard_phone2.setVisibility(View.VISIBLE);
					callingcard_tel2.setText(numlist.get(1));
				} else if (numlist.size() == 3) {
					callingcard_tel1.setText(numlist.get(0));
					callingcard_phone2.setVisibility(View.VISIBLE);
					callingcard_tel2.setText(numlist.get(1));
					callingcard_phone3.setVisibility(View.VISIBLE);
					callingcard_tel3.setText(numlist.get(2));
				} else if (numlist.size() == 4) {
					callingcard_tel1.setText(numlist.get(0));
					callingcard_phone2.setVisibility(View.VISIBLE);
					callingcard_tel2.setText(numlist.get(1));
					callingcard_phone3.setVisibility(View.VISIBLE);
					callingcard_tel3.setText(numlist.get(2));
					callingcard_phone4.setVisibility(View.VISIBLE);
					callingcard_tel4.setText(numlist.get(3));
				} else if (numlist.size() == 5) {
					callingcard_tel1.setText(numlist.get(0));
					callingcard_phone2.setVisibility(View.VISIBLE);
					callingcard_tel2.setText(numlist.get(1));
					callingcard_phone3.setVisibility(View.VISIBLE);
					callingcard_tel3.setText(numlist.get(2));
					callingcard_phone4.setVisibility(View.VISIBLE);
					callingcard_tel4.setText(numlist.get(3));
					callingcard_phone5.setVisibility(View.VISIBLE);
					callingcard_tel5.setText(numlist.get(4));
				}
			} else {
				{
					// Field 1 is always set from the card, even if empty; rows 2 to 5 are shown
					// only for non-empty numbers.
					callingcard_tel1.setText(cardModel.getCmobile1());
					if (!TextUtils.isEmpty(cardModel.getCmobile2())) {
						callingcard_phone2
								.setVisibility(View.VISIBLE);
						callingcard_tel2
								.setText(cardModel.getCmobile2());
					}
					if (!TextUtils.isEmpty(cardModel.getCmobile3())) {
						callingcard_phone3
								.setVisibility(View.VISIBLE);
						callingcard_tel3
								.setText(cardModel.getCmobile3());
					}
					if (!TextUtils.isEmpty(cardModel.getCmobile4())) {
						callingcard_phone4
								.setVisibility(View.VISIBLE);
						callingcard_tel4
								.setText(cardModel.getCmobile4());
					}
					if (!TextUtils.isEmpty(cardModel.getCmobile5())) {
						callingcard_phone5
								.setVisibility(View.VISIBLE);
						callingcard_tel5
								.setText(cardModel.getCmobile5());
					}
				}
			}
			callingcard_name.setText(cardModel.getCompany());
			callingcard_job.setText(cardModel.getPosition());
			callingcard_email.setText(cardModel.getEmail());
			callingcard_address.setText(cardModel.getWorkAddress());
			callingcard_qq.setText(cardModel.getQq());
			callingcard_weixin.setText(cardModel.getWeChat());
			callingcard_hobby.setText(cardModel.getHoppy());
			callingcard_focus.setText(cardModel.getFocusAreas());
			callingcard_sign.setText(cardModel.getSignature());
			callingcard_pername.setText(cardModel.getName());

			callingcard_College.setText(cardModel.getSchool());

			callingcard_internet.setText(cardModel.getIndustry());

			native_show.setText(cardModel.getCountry());
			callingcard_station_text.setText(cardModel.getCity());

		} else {
			// Reached only for a friend whose card was not found. The full default tag list is
			// offered, and an empty card is created so that later writes to cardModel have a
			// target.
			List<String> newlables2 = new ArrayList<String>();
			newlables2.add("大叔");

			newlables2.add("萝莉");

			newlables2.add("御姐");
			person_tag_group_add.setTags(newlables2);
			cardModel = new UserInfo();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.callingcard_img1:
			View view = LayoutInflater.from(this).inflate(
					R.layout.calling_card_namechoose, null);
			// A new window is built on each click, so at this point it is not showing yet.
			window1 = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			if (window1.isShowing()) {
				window1.dismiss();
			} else {
				// The window's top edge is placed at the icon's screen y minus the content's
				// height; for example, an icon at y 600 with content 400 high puts the top at y
				// 200.
				int[] xy = new int[2];
				// 获取popupwindow显示的位置
				v.getLocationOnScreen(xy);
				window1.setFocusable(true);
				window1.setOutsideTouchable(true);
				window1.setBackgroundDrawable(new BitmapDrawable());
				// The content is measured so the picker sits just above the icon.
				view.measure(View.MeasureSpec.UNSPECIFIED,
						View.MeasureSpec.UNSPECIFIED);
				window1.showAtLocation(v, Gravity.NO_GRAVITY,
						xy[0], xy[1] - view.getMeasuredHeight());
			}
			// Listeners are attached after the window is shown; they are still bound to the same
			// view it displays.
			initpopView(view);
			break;
		case R.id.callingcard_person_header:
			showImagePickDialog();
			break;
		case R.id.callingcard_Confirm1:

			// The card name is the only field required; without it nothing is saved.
			if (TextUtils.isEmpty(callingcard_pername.getText())) {
				showToast("请输入名片名字");

			} else if (!saving) {
				saving = true;

				// Runs on the UI thread before the worker starts, because it reads the views; the
				// worker then receives only tempCardModel.
				getLableResult();
				// 启动线程异步添加
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							addContact(mContext, tempCardModel);
						} finally {
							saving = false;
						}
					}
				}).start();
				// Posted as soon as the thread starts, so listeners can run before the contact
				// batch has been applied.
				EventBus.getDefault().post(new UpdateContactslableEvent());
				break;
			}

			break;
		case R.id.callingcard_place_of_birth:
			// Birthplace and live place share one region picker; the view passed in decides which
			// text view gets the result, and setFlag decides whether scrolling closes it.
			showpopw1(callingcard_native);
			setFlag(ISGONE);
			break;
		case R.id.callingcard_live_place:
			callingcard_address.requestFocus();
			showpopw1(callingcard_station);
			setFlag(ISVISIBLE);
			break;
		// Each constellation case sets the icon, stores the name on cardModel (saved on the next
		// confirm) and shows it, then closes the picker.
		case R.id.calling_card_taurus:
			callingcard_img1.setImageDrawable(getResources().getDrawable(
					R.drawable.capicornsigh));
			cardModel.setConstellation(SignNameS.Taurus.getName());
			calling_card_constellation.setText(SignNameS.Taurus.getName());
			window1.dismiss();
			break;
		case R.id.calling_card_aries:
			callingcard_img1.setImageDrawable(getResources().getDrawable(
					R.drawable.capicornban));
			cardModel.setConstellation(SignNameS.Aries.getName());
			calling_card_constellation.setText(SignNameS.Aries.getName());
			window1.dismiss();
			break;
		case R.id.calling_card_gemini:
			callingcard_img1.setImageDrawable(getResources().getDrawable(
					R.drawable.capicornarge));
			cardModel.setConstellation(SignNameS.Gemini.getName());
			calling_card_constellation.setText(SignNameS.Gemini.getName());
			window1.dismiss();
			break;
		case R.id.calling_card_cancer:
			callingcard_img1.setImageDrawable(getResources().getDrawable(
					R.drawable.capicornmedium));
			cardModel.setConstellation(SignNameS.Cancer.getName());
			calling_card_constellation.setText(SignNameS.Cancer.getName());
			window1.dismiss();
			break;
		case R.id.calling_card_leo:
			callingcard_img1.setImageDrawable(getResources().getDrawable(
					R.drawable.capicornspottedgoby));
			cardModel.setConstellation(SignNameS.leo.getName());
			calling_card_constellation.setText(SignNameS.leo.getName());
			window1.dismiss();
			break;
		case R.id.calling_card_virgo:
			callingcard_img1.setImageDrawable(getResources().getDrawable(
					R.drawable.capicornspotteddolphin));
			cardModel.setConstellation(SignNameS.Virgo.getName());
			calling_card_constellation.setText(SignNameS.Virgo.getName());
			window1.dismiss();
			break;
		case R.id.calling_card_libra:
			callingcard_img1.setImageDrawable(getResources().getDrawable(
					R.drawable.capicorncartoon));
			cardModel.setConstellation(SignNameS.Libra.getName());
			calling_card_constellation.setText(SignNameS.Libra.getName());
			window1.dismiss();
			break;
		case R.id.calling_card_scorpio:
			callingcard_img1.setImageDrawable(getResources().getDrawable(
					R.drawable.capicornsplashy));
			cardModel.setConstellation(SignNameS.Scorpio.getName());
			calling_card_constellation.setText(SignNameS.Scorpio.getName());
			window1.dismiss();
			break;
		case R.id.calling_card_Sagittarius:
			callingcard_img1.setImageDrawable(getResources().getDrawable(
					R.drawable.capicornmini));
			cardModel.setConstellation(SignNameS.Sagittarius.getName());
			calling_card_constellation
					.setText(SignNameS.Sagittarius.getName());
			window1.dismiss();
			break;
		case R.id.calling_card_capricorn:
			callingcard_img1.setImageDrawable(getResources().getDrawable(
					R.drawable.capicornflash));
			cardModel.setConstellation(SignNameS.Capricorn.getName());
			calling_card_constellation.setText(SignNameS.Capricorn.getName());
			window1.dismiss();
			break;
		case R.id.calling_card_aquarius:
			callingcard_img1.setImageDrawable(getResources().getDrawable(
					R.drawable.capicornpianovibe));
			cardModel.setConstellation(SignNameS.Aquarius.getName());
			calling_card_constellation.setText(SignNameS.Aquarius.getName());
			window1.dismiss();
			break;
		case R.id.calling_card_pisces:
			callingcard_img1.setImageDrawable(getResources().getDrawable(
					R.drawable.capicornwigggle));
			cardModel.setConstellation(SignNameS.Pisces.getName());
			calling_card_constellation.setText(SignNameS.Pisces.getName());
			window1.dismiss();
			break;
		case R.id.tv_prop1:
			// KEY_TAG is shared by all four labels, so one label's click flips the state that the
			// next label's click reads.
			if (KEY_TAG == ISGONE) {
				text_top1.setVisibility(View.VISIBLE);
				String text1string = text1.getText().toString().trim();
				text_top1.setText(text1string);
				KEY_TAG = ISVISIBLE;
			} else {
				text_top1.setVisibility(View.GONE);
				text_top1.setText("");
				KEY_TAG = ISGONE;
			}
			break;
		case R.id.tv_prop2:

			if (KEY_TAG == ISGONE) {
				text_top2.setVisibility(View.VISIBLE);
				String text2string = text2.getText().toString().trim();
				text_top2.setText(text2string);
				KEY_TAG = ISVISIBLE;
			} else {
				text_top2.setVisibility(View.GONE);
				text_top2.setText("");
				KEY_TAG = ISGONE;
			}
			break;
		case R.id.tv_prop3:
			if (KEY_TAG == ISGONE) {
				text_top3.setVisibility(View.VISIBLE);
				String text2string = text3.getText().toString().trim();
				text_top3.setText(text2string);
				KEY_TAG = ISVISIBLE;
			} else {
				text_top3.setVisibility(View.GONE);
				text_top3.setText("");
				KEY_TAG = ISGONE;
			}
			break;
		case R.id.tv_prop4:
			if (KEY_TAG == ISGONE) {
				text_top4.setVisibility(View.VISIBLE);
				String text2string = text4.getText().toString().trim();
				text_top4.setText(text2string);
				KEY_TAG = ISVISIBLE;
			} else {
				text_top4.setVisibility(View.GONE);
				text_top4.setText("");
				KEY_TAG = ISGONE;
			}
			break;
		// Shows the top label and copies this prop's trimmed text into it, leaving KEY_TAG
		// unchanged.
		case R.id.calling_card_pro1:
			text_top1.setVisibility(View.VISIBLE);
			String text1string = text1.getText().toString().trim();
			text_top1.setText(text1string);
			break;
		case R.id.calling_card_pro2:
			text_top2.setVisibility(View.VISIBLE);
			String text2string = text2.getText().toString().trim();
			text_top2.setText(text2string);
			break;
		case R.id.calling_card_pro3:
			text_top3.setVisibility(View.VISIBLE);
			String text3string = text3.getText().toString().trim();
			text_top3.setText(text3string);
			break;
		case R.id.calling_card_pro4:
			text_top4.setVisibility(View.VISIBLE);
			String text4string = text4.getText().toString().trim();
			text_top4.setText(text4string);
			break;
		}

		// Every click is also passed to BaseActivity after this switch.
		super.onClick(v);
	}

	/**
	 * 获取界面标签结果
	 */
	private void getLableResult() {
		// Collects the non-empty numbers in field order; for example, "123", empty, "456" gives
		// [123, 456], while Cmobile2 is set to "".
		ArrayList<String> listmap = new ArrayList<String>();
		String number_one = callingcard_tel1.getText().toString().trim();
		String number_two = callingcard_tel2.getText().toString().trim();
		String number_three = callingcard_tel3.getText().toString().trim();
		String number_four = callingcard_tel4.getText().toString().trim();
		String number_five = callingcard_tel5.getText().toString().trim();
		HashMap<Integer, ArrayList<String>> hashMap = new HashMap<Integer, ArrayList<String>>();
		if (cardModel != null) {
			tempCardModel = cardModel;

		} else {
			tempCardModel = new UserInfo();
		}
		if (!TextUtils.isEmpty(number_one)) {
			tempCardModel.setCmobile1(number_one);
			listmap.add(number_one);
		} else {
			tempCardModel.setCmobile1("");
		}
		if (!TextUtils.isEmpty(number_two)) {
			tempCardModel.setCmobile2(number_two);
			listmap.add(number_two);
		} else {
			tempCardModel.setCmobile2("");
		}
		if (!TextUtils.isEmpty(number_three)) { // 存储第三个电话号码
			tempCardModel.setCmobile3(number_three);
			listmap.add(number_three);
		} else {
			tempCardModel.setCmobile3("");
		}
		if (!TextUtils.isEmpty(number_four)) { // 存储第四个电话号码
			tempCardModel.setCmobile4(number_four);
			listmap.add(number_four);
		} else {
			tempCardModel.setCmobile4("");
		}
		if (!TextUtils.isEmpty(number_five)) { // 存储第五个电话号码
			tempCardModel.setCmobile5(number_five);
			listmap.add(number_five);
		} else {
			tempCardModel.setCmobile5("");
		}
		// With no numbers entered, the card's earlier number list is left in place, but the number
		// map below is still replaced with an empty list under key 2.
		if (listmap.size() > 0) {
			tempCardModel.setCmobile(listmap);
		}
		// All numbers are stored under key 2 of the map; getNumbers flattens the map again when it
		// is read back.
		hashMap.put(2, listmap);
		tempCardModel.setNumbers(hashMap);
		if (!TextUtils.isEmpty(callingcard_name.getText())) {
			tempCardModel.setCompany(callingcard_name.getText().toString());
		} else {
			tempCardModel.setCompany("");
		}
		if (!TextUtils.isEmpty(callingcard_job.getText())) {
			tempCardModel.setPosition(callingcard_job.getText().toString());
		} else {
			tempCardModel.setPosition("");
		}
		if (!TextUtils.isEmpty(callingcard_email.getText())) {
			tempCardModel.setEmail(callingcard_email.getText().toString());
		} else {
			tempCardModel.setEmail("");
		}
		if (!TextUtils.isEmpty(callingcard_address.getText())) {
			tempCardModel.setWorkAddress(callingcard_address.getText()
					.toString());
		} else {
			tempCardModel.setWorkAddress("");
		}
		if (!TextUtils.isEmpty(callingcard_weixin.getText())) {
			tempCardModel.setWeChat(callingcard_weixin.getText().toString());
		} else {
			tempCardModel.setWeChat("");
		}
		if (!TextUtils.isEmpty(callingcard_qq.getText())) {
			tempCardModel.setQq(callingcard_qq.getText().toString());
		} else {
			tempCardModel.setQq("");
		}
		if (!TextUtils.isEmpty(callingcard_hobby.getText())) {
			tempCardModel.setHoppy(callingcard_hobby.getText().toString());
		} else {
			tempCardModel.setHoppy("");
		}
		if (!TextUtils.isEmpty(callingcard_focus.getText())) {
			tempCardModel
					.setFocusAreas(callingcard_focus.getText().toString());
		} else {
			tempCardModel.setFocusAreas("");
		}
		if (!TextUtils.isEmpty(callingcard_sign.getText())) {
			tempCardModel.setSignature(callingcard_sign.getText().toString());
		} else {
			tempCardModel.setSignature("");
		}
		if (!TextUtils.isEmpty(callingcard_pername.getText())) {
			tempCardModel.setName(callingcard_pername.getText().toString());
		} else {
			tempCardModel.setName("");
		}
		if (TextUtils.isEmpty(callingcard_internet.getText())) {
			tempCardModel.setIndustry("");
		} else {
			tempCardModel.setIndustry(callingcard_internet.getText().toString());
		}
		if (TextUtils.isEmpty(callingcard_College.getText())) {
			tempCardModel.setSchool("");
		} else {
			tempCardModel.setSchool(callingcard_College.getText().toString());
		}
		if (TextUtils.isEmpty(callingcard_station_text.getText())) {
			tempCardModel.setCity("");
		} else {
			tempCardModel.setCity(callingcard_station_text.getText().toString());
		}
		if (TextUtils.isEmpty(native_show.getText())) {
			tempCardModel.setCountry("");
		} else {
			tempCardModel.setCountry(native_show.getText().toString());
		}
		// 存储标签
		if (person_tag_group_dalete.getTags() != null) {
			StringBuilder builder = new StringBuilder();
			String[] tags = person_tag_group_dalete.getTags();
			for (int i = 0; i < tags.length; i++) {
				if (i > 0)
					builder.append("$");
				builder.append(tags[i]);
			}
			tempCardModel.setDesignation(builder.toString());
		}
		if (person_tag_group_dalete.getTags() != null) {
			StringBuilder builder = new StringBuilder();
			String[] tags = person_tag_group_dalete.getTags();
			for (int i = 0; i < tags.length; i++) {
				if (i > 0)
					builder.append("$");
				builder.append(tags[i]);
			}
			tempCardModel.setDesignation(builder.toString());

		}

	}

	/**
	 * 获取一个电话地址下的号码
	 *
	 * @param map
	 */
	private ArrayList<String> getNumbers(HashMap<Integer, ArrayList<String>> map) {
		ArrayList<String> arrayList = new ArrayList<String>();
		for (Map.Entry<Integer, ArrayList<String>> entry : map.entrySet()) {
			arrayList.addAll(entry.getValue());
		}
		return arrayList;
	}

	/**
	 * Popup for the constellation picker, opened by the icon click and closed by each
	 * constellation case.
	 */
	private PopupWindow window1;

	/**
	 * Handles the photo flow: 5002 (gallery pick) and 5004 (camera) both lead to the crop step,
	 * and 5003 receives the cropped image.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 5002:
			if (data != null && data.getData() != null) {
				ContactPhotoUtils.cropImage(this, data.getData());
			}
			break;
		case 5003: {
			// A card with a root id already has a contact row, so the crop result is applied at
			// once. The system contact photo is also set, unless the card's cate type is 0.
			if (cardModel.getRootId() != null) {
				if (data != null) {
					String cardTempPath;
					if (cardModel.getRootId() != null
							&& cardModel.getCateType() != 0) {
						cardTempPath = ContactPhotoUtils.saveIconFromIntent(data);
						ContactPhotoUtils.setContactPhoto(mContext, data,
								cardModel.getRootId());
					} else {
						cardTempPath = ContactPhotoUtils.saveIconFromIntent(data);
					}
					cardModel.setHeadPortraits(cardTempPath);
					Bitmap bitmap = data.getExtras().getParcelable("data");
					if (bitmap != null) {
						callingcard_person_header.setImageBitmap(bitmap);
					} else {
						callingcard_person_header.setImageResource(R.drawable.ic_shared_portrait);
					}
					// Saves the header icon for this card and position; the temporary file from
					// saveIconFromIntent is deleted after that.
					ContactPhotoUtils.saveContactIcon(mContext, bitmap,
							cardModel, myposition);
					if (cardTempPath != null) {
						new File(cardTempPath).delete();
					}
				}
				break;
			}
			// With no root id there is no contact yet, so the intent is kept for addContact to
			// apply on save.
			if (data == null) {
				break;
			}
			// 还未保存名片，先记下裁剪结果
			this.imageDataIntent = data;
			Bitmap bitmap = data.getExtras().getParcelable("data");
			if (bitmap != null) {
				callingcard_person_header.setImageBitmap(bitmap);
				break;
			}
			callingcard_person_header.setImageResource(R.drawable.ic_shared_portrait);
			break;
		}
		// Crops only if the camera wrote its output file; if the capture was cancelled, the file
		// is missing and nothing happens.
		case 5004:
			if (ContactPhotoUtils.photoFile == null
					|| !ContactPhotoUtils.photoFile.exists()) {
				break;
			}
			ContactPhotoUtils.cropImage(this,
					Uri.fromFile(ContactPhotoUtils.photoFile));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views exist only after setContentView, and initView then initdata must follow in this
		// order, because initdata fills the views that initView finds.
		setContentView(R.layout.activity_calling_card_lable);
		super.onCreate(savedInstanceState);
		initView();
		initdata();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are reported to the analytics agent in pairs.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		// Hides the keyboard before the screen stops, so it does not stay open over the next
		// screen.
		ChatUtils.hideSoftInput(this);
		super.onStop();
	}

	@Override
	@SuppressLint("UseValueOf")
	public void onAppend(TagGroup tagGroup, String tag) {
		if (!TextUtils.isEmpty(tag.trim()) && !" ".equals(tag)
				&& cardModel != null && cardModel.getId() != null
				&& cardModel.getId() > 0 && tagGroup.getGroupType() == 2) {
			ContactSyncHelper.saveGroupInfo(mContext, tag, cardModel);// 同步到人；
			AppHelper.showTagAdded(mContext, tag);
		}
		// 增加标签，
		if (tagGroup.getGroupType() == 1) {
			// A tag appended in a type-1 group is copied into person_tag_group_dalete and linked
			// like a typed one there; appendTag alone does not report it.
			person_tag_group_dalete.appendTag(tag);
			onAppend(person_tag_group_dalete, tag);
		}
		// 修改标签
		if (tagGroup.getGroupType() == 2) {
			// In a type 2 group, the same tag is also marked as selected in the add group, if that
			// group has it.
			if (person_tag_group_add.getTagIndex(tag) >= 0) {
				person_tag_group_add
						.setTagSelected(person_tag_group_add.getTagIndex(tag), true);
			}
			// Appending stops once the delete group holds exactly 8 tags.
			if (person_tag_group_dalete.getTags().length == 8) {
				person_tag_group_add.setAppendEnabled(false);
			}

		}

	}

	/**
	 * Runs on the worker thread started by confirm. If a contact id is known, it builds update
	 * operations; otherwise it inserts an empty raw contact and builds insert operations. Either
	 * way the batch is applied at the end.
	 */
	public void addContact(Context context, UserInfo contact2) {
		UserInfo contact = contact2;
		ArrayList<ContentProviderOperation> insertOperations = new ArrayList<ContentProviderOperation>();
		// A null card is refused with an exception, which the caller's finally still turns into
		// clearing saving.
		if (contact == null) {
			throw new RuntimeException("请传入一个非空的名片对象");
		} else {
			// without a model, a card saved before names its contact by its root id
			if (phoneNumberModel == null && !TextUtils.isEmpty(contact.getRootId())) {
				phoneNumberModel = new PhoneNumberModel();
				phoneNumberModel.setContactId(contact.getRootId());
			}
			// Update path: the raw contact id behind the contact id is looked up, and operations
			// are built against it together with cardModel.
			if (phoneNumberModel != null && phoneNumberModel.getContactId() > 0) {
				String rawId = ContactSyncHelper
						.getRawContactId(getContentResolver(),
								phoneNumberModel.getContactId())
						+ "";
				insertOperations = ContactSyncHelper.buildUpdateOperations(
						contact, rawId + "", cardModel);
			} else {
				// Insert path: a bare raw contact row is created first, so that its id can be used
				// in the data operations, and the card's root id becomes the contact id of that
				// raw row.
				Uri rawUri = getContentResolver().insert(
						ContactsContract.RawContacts.CONTENT_URI,
						new ContentValues());
				long rowContactId = ContentUris.parseId(rawUri);
				contact.setRootId(""
						+ ContactSyncHelper.getContactIdOfRaw(
								getContentResolver(), rowContactId));
				insertOperations = ContactSyncHelper.buildInsertOperations(
						rowContactId + "", contact);
				// A crop made before the card was saved is applied now that the contact row
				// exists, using the same steps as onActivityResult.
				if (contact.getHeadPortraits() == null && imageDataIntent != null) {// 存储头像
					String cardTempPath = null;
					if (cardModel.getRootId() != null
							&& cardModel.getCateType() != 0) {
						cardTempPath = ContactPhotoUtils
								.saveIconFromIntent(imageDataIntent);
						ContactPhotoUtils.setContactPhoto(context,
								imageDataIntent, cardModel.getRootId());
					} else {
						cardTempPath = ContactPhotoUtils
								.saveIconFromIntent(imageDataIntent);
					}
					cardModel.setHeadPortraits(cardTempPath);
					Bitmap bitmap = imageDataIntent.getExtras().getParcelable(
							"data");
					ContactPhotoUtils.saveContactIcon(context, bitmap,
							cardModel, myposition);
					if (cardTempPath != null) {
						new File(cardTempPath).delete();
					}
				}
			}
		}
		try {
			// The card is registered by root id in the application's model map before the batch
			// runs.
			MyApplication.getInstance().getModelMap()
					.put(contact.getRootId(), contact);
			// A card with its own row (my card) is saved at once, so the contact sync finds it
			// named by its root id: the sync takes a staged card only for a contact new to it.
			if (contact.getId() != null)
				PersonCardDao.getInstance(MyApplication.getInstance()).insertOrUpdate(contact);
			// A failure here is only printed, and the card row written above stays as it is.
			getContentResolver().applyBatch(ContactsContract.AUTHORITY,
					insertOperations);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDelete(TagGroup tagGroup, String tag) {
		if (!TextUtils.isEmpty(tag)) {
			delOperTag.add(tag);
			for (int i = 0; i < addOperTag.size(); i++) {
				if (addOperTag.get(i).contains(tag)) {
					addOperTag.remove(i);
				}

			}

		}

		// Both group types ask for confirmation in the same way.
		if (tagGroup.getGroupType() == 2) {
			dialogRemoves(tagGroup, tag);
		}
		if (tagGroup.getGroupType() == 1) {
			dialogRemoves(tagGroup, tag);
		}

	}

	/**
	 * 删除标签提示
	 *
	 */
	public void dialogRemoves(TagGroup tagGroup, final String tag) {
		final ConfirmDialog dialo = new ConfirmDialog(mContext);
		dialo.setMessage("确定要删除标签吗？");
		dialo.setPositiveButton("是", new View.OnClickListener() {
			public void onClick(View v) {

				for (int i = 0; i < delOperTag.size(); i++) {
					if (delOperTag.get(i).contains(tag)) {
						delOperTag.remove(i);
					}
				}
				// only this card's link goes; the tag stays on other cards
				LabelDao.removeCardFromLabel(cardModel.getId() + "", tag);
				dialo.dismiss();
			}
		});
		// 关闭对话框
		dialo.setNegativeButton("否", new View.OnClickListener() {
			public void onClick(View v) {

				dialo.dismiss();
			}
		});
		dialo.showDialog();
	}

	/**
	 * 选择获取图片方式（拍照或从手机中选择）
	 */
	public void showImagePickDialog() {
		View dialogView = View.inflate(this.mContext,
				R.layout.dialog_bottom_choosephoto, null);
		final ActionDialog dialog = new ActionDialog(this.mContext, R.style.dialog);
		((Button) dialogView.findViewById(R.id.change_photo)).setText("拍照");
		((Button) dialogView.findViewById(R.id.cancel_photo))
				.setText("从手机中选择");
		dialogView.findViewById(R.id.change_photo).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// The camera runs only when external storage is mounted, and its output
						// goes to photoFile if that file is set.
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// 判断存储卡是否可以用，可用进行存储
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							// 拍照片的保存路径
							if (ContactPhotoUtils.photoFile != null) {
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(ContactPhotoUtils.photoFile));
							}
							startActivityForResult(intent, 5004);
						} else {
							Toast.makeText(CallingCardLableActivity.this,
									"没有找到SD卡！", Toast.LENGTH_LONG)
									.show();
						}
						dialog.dismiss();
					}
				});
		dialogView.findViewById(R.id.cancel_photo).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Asks any app that handles the pick action for an image.
						Intent intent = new Intent();
						intent.setAction("android.intent.action.PICK");
						intent.setType("image/*");
						startActivityForResult(intent, 5002);
						dialog.dismiss();
					}
				});
		dialog.setTitleText("获取图片方式")
				.setCancelText("返回")
				.setOnCancelClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
		dialog.setContentLayout(dialogView);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Read and written by onClick and by the scroll listener to decide whether scrolling should
	 * close the popup.
	 */
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Pending tag changes: onDelete adds to delOperTag and clears matches from addOperTag, and the
	 * dialog's yes button clears them from delOperTag.
	 */
	List<String> addOperTag = new ArrayList<String>();
	List<String> delOperTag = new ArrayList<String>();

	/**
	 * Cuts the first number field to 12 characters. The replace call runs this watcher again, but
	 * the text is then 12 long, so it stops. For example, 13 characters with the cursor at 13
	 * become 12 characters with the cursor at 12.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable callingcard_tel1) {

			if (callingcard_tel1.length() > 12) {
				int selEndIndex = Selection.getSelectionEnd(callingcard_tel1);
				String str = callingcard_tel1.toString();
				// 为新字符串赋值，除了删除的字符串，其他全部赋值给新的字符串
				String newStr = str.substring(0, 12);// 截取前12个字符
				callingcard_tel1.replace(0, callingcard_tel1.length(),
						newStr);
				// 新字符串的长度
				int newLen = callingcard_tel1.length();
				// 旧光标位置超过字符串长度
				if (selEndIndex > newLen) {
					selEndIndex = callingcard_tel1.length();
				}
				// 设置新光标所在的位置
				Selection.setSelection(callingcard_tel1, selEndIndex);
			}
		}
	};
	/**
	 * Same 12-character cut as watcher, for the second number field.
	 */
	private TextWatcher watcher1 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable callingcard_tel2) {
			if (callingcard_tel2.length() > 12) {
				int selEndIndex = Selection.getSelectionEnd(callingcard_tel2);
				String str = callingcard_tel2.toString();
				// 为新字符串赋值，除了删除的字符串，其他全部赋值给新的字符串
				String newStr = str.substring(0, 12);// 截取前12个字符
				callingcard_tel2.replace(0, callingcard_tel2.length(),
						newStr);
				// 新字符串的长度
				int newLen = callingcard_tel2.length();
				// 旧光标位置超过字符串长度
				if (selEndIndex > newLen) {
					selEndIndex = callingcard_tel2.length();
				}
				// 设置新光标所在的位置
				Selection.setSelection(callingcard_tel2, selEndIndex);
			}
		}

	};
	/**
	 * Same 12-character cut as watcher, for the third number field.
	 */
	private TextWatcher watcher2 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable callingcard_tel3) {
			if (callingcard_tel3.length() > 12) {
				// 刪除掉之前的框中的内容，再重新赋值呈现
				int selEndIndex = Selection.getSelectionEnd(callingcard_tel3);
				String str = callingcard_tel3.toString();
				// 为新字符串赋值，除了删除的字符串，其他全部赋值给新的字符串
				String newStr = str.substring(0, 12);
				callingcard_tel3.replace(0, callingcard_tel3.length(),
						newStr);
				// 新字符串的长度
				int newLen = callingcard_tel3.length();
				// 旧光标位置超过字符串长度
				if (selEndIndex > newLen) {
					selEndIndex = callingcard_tel3.length();
				}
				// 设置新光标所在的位置
				Selection.setSelection(callingcard_tel3, selEndIndex);
			}
		}

	};
	/**
	 * Same 12-character cut as watcher, for the fourth number field.
	 */
	private TextWatcher watcher3 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable callingcard_tel4) {
			if (callingcard_tel4.length() > 12) {
				int selEndIndex = Selection.getSelectionEnd(callingcard_tel4);
				String str = callingcard_tel4.toString();
				// 为新字符串赋值，除了删除的字符串，其他全部赋值给新的字符串
				String newStr = str.substring(0, 12);
				callingcard_tel4.replace(0, callingcard_tel4.length(),
						newStr);
				// 新字符串的长度
				int newLen = callingcard_tel4.length();
				// 旧光标位置超过字符串长度
				if (selEndIndex > newLen) {
					selEndIndex = callingcard_tel4.length();
				}
				// 设置新光标所在的位置
				Selection.setSelection(callingcard_tel4, selEndIndex);
			}
		}

	};
	/**
	 * Replaced by whichever of the school or industry popups opened last.
	 */
	private OptionsAdapter adapter;
	private boolean flag;
	/**
	 * volatile because the worker thread clears it while the UI thread reads it in onClick.
	 */
	private volatile boolean saving;

	/**
	 * 学校窗口
	 */
	private void popuWindowSchool(final View parent) {

		datas = new ArrayList<String>();
		final List<String> lables = new ArrayList<String>();

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.poplayoutcollege, null);
		int winWidth = callingcard_school.getWidth();
		pWindow = new PopupWindow(view, winWidth,
				LayoutParams.WRAP_CONTENT);
		// 取到listview
		list = (ListView) view
				.findViewById(R.id.people_label_list);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
									int position, long id) {
				String str = lables.get(position).toString();
				callingcard_College.setText(str);
				pWindow.dismiss();
			}
		});
		adapter = new OptionsAdapter(this, mContext, lables);

		list.setAdapter(adapter);
		list.setDivider(null);
		pWindow.setFocusable(true);
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.setOutsideTouchable(true);

		pWindow.showAsDropDown(callingcard_school);
	}

	/**
	 * 选项窗口
	 */
	private void popuWindow(final View parent) {

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.poplayoutcollege, null);
		int winWidth = callingcard_line.getWidth();
		pWindow = new PopupWindow(view, winWidth,
				LayoutParams.WRAP_CONTENT);
		// 取到listview
		list = (ListView) view
				.findViewById(R.id.people_label_list);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
									int position, long id) {
				String str = datas.get(position);
				callingcard_internet.setText(str);
				pWindow.dismiss();
			}
		});
		adapter = new OptionsAdapter(this, mContext, datas);

		list.setAdapter(adapter);
		list.setDivider(null);
		pWindow.setFocusable(true);
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.setOutsideTouchable(true);

		pWindow.showAsDropDown(callingcard_line);
	}

	/**
	 * 三级联动pop选择；
	 */
	private void showpopw1(final View v) {
		if (provinceModels == null) {
			return;
		}
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.mycitylayout, null);
		// The popup is three quarters of the screen width; for example, 810 on a screen 1080 wide.
		pWindow = new PopupWindow(view, ChatUtils.getScreenWidth(mContext) * 3 / 4,
				LayoutParams.WRAP_CONTENT);
		listView = (MyListLabView) view.findViewById(R.id.list_label);
		subListView = (MyListLabView) view.findViewById(R.id.list_label2);
		thirdListView = (MyListLabView) view.findViewById(R.id.list_label3);
		myAdapter = new SelectableAdapter(mContext, provinceModels);
		listView.setAdapter(myAdapter);
		selectDefault(v);
		// 添加事件Listener
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
									int position, long id) {
				// Choosing a province refills the second list and resets the third list to the
				// groups of the province's first entry.
				subAdapter = new SelectableAdapter2(mContext, provinceModels
						.get(position).getEntries());
				subListView.setAdapter(subAdapter);
				destinctionAdapter = new LabelAdapter(mContext,
						((GroupList) provinceModels.get(position).getEntries()
								.get(0)).getGroups());
				thirdListView.setAdapter(destinctionAdapter);

			}
		});
		subListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {
				destinctionAdapter = new LabelAdapter(mContext,
						((GroupList) subAdapter.getItem(position)).getGroups());
				thirdListView.setAdapter(destinctionAdapter);

			}
		});
		// 3级点击返回
		thirdListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {
				// The chosen item's first value goes to the live-place text or the birthplace
				// text, depending on which view opened the picker.
				String str = ((GroupItem) destinctionAdapter.getItem(position)).getFirst();
				if (v == callingcard_station) {
					callingcard_station_text.setText(str);
				} else {
					native_show.setText(str);
				}
				pWindow.dismiss();
			}
		});

		// 使其聚集
		pWindow.setFocusable(true);
		// 设置允许在外点击消失
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.setOutsideTouchable(true);
		pWindow.showAsDropDown(v);

	}

	/**
	 * Preselects the first province and its first entry; this requires at least one province with
	 * at least one entry, or get(0) throws.
	 */
	private void selectDefault(View v) {

		subAdapter = new SelectableAdapter2(mContext, provinceModels.get(0)
				.getEntries());
		subListView.setAdapter(subAdapter);
		destinctionAdapter = new LabelAdapter(mContext,
				(((GroupList) provinceModels.get(0).getEntries().get(0))
						.getGroups()));
		thirdListView.setAdapter(destinctionAdapter);

	}
}
