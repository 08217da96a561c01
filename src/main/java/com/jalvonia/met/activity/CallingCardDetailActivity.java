/*
 * Shows one person's card in a screen with collapsible sections, a tag cloud, a header picture and
 * a popup menu, and can save a scanned card into the system contacts. onCreate binds every view
 * before initData picks the card source from the intent extras: a local lookup, a background
 * AsyncTask when the screen is opened from a QR scan, or a root id taken from the address-book
 * entry; setPersonalCardInfo then fills the views. The save button writes pcmTemp into the
 * contacts provider and the local card table on a worker thread, guarded by the volatile saving
 * flag. The chat icon logs into the chat SDK when needed, loads conversations and opens
 * ChatActivity with the card's first mobile number. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, closing on AsyncRequestEvent and reloading tags on a
 * matching CallingCardEvent.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easylink.thirdsutils.eventbus.EventBus;
import com.easylink.view.XCFlowLayout;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.calllog.ContactSyncHelper;
import com.jalvonia.met.chat.AccountCache;
import com.jalvonia.met.chat.ChatSDKHelper;
import com.jalvonia.met.chat.activity.ChatActivity;
import com.jalvonia.met.chat.activity.LoginActivity;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.event.AsyncRequestEvent;
import com.jalvonia.met.event.CallingCardEvent;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.util.TypedAttributes;
import com.jalvonia.met.util.ContactPhotoUtils;
import com.jalvonia.met.util.CommUtil;
import com.jalvonia.met.view.CircleImageView;
import com.jalvonia.met.view.PopupHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallingCardDetailActivity extends BaseActivity {
	private TextView person_text_name;
	private TextView person_text_sex;
	private TextView person_text_travel;
	private TextView person_text_food;
	private TextView person_text_phone;
	private TextView person_detail_company;

	private TextView person_text_address;

	private TextView person_text_constellation;
	private TextView person_text_blood;

	RelativeLayout relativelayout_person_card_rl;

	private ImageView title_privacy_icon;
	private ImageView title_person_icon;
	private ImageView title_job_icon;
	private ImageView title_commumication_icon;
	private ImageView title_life_icon;
	private CircleImageView callingcard_person_header;
	private TextView person_text_job;
	private TextView person_text_school;
	private TextView person_text_focus_areas;
	private TextView person_text_skill;
	private TextView person_text_interest;
	private TextView person_text_native;
	private TextView person_text_email;
	private TextView person_text_resident_place;
	private TextView person_text_weChat;
	private TextView person_text_qq;
	private TextView person_text_book;
	private TextView person_text_music;
	private TextView person_text_film;
	private TextView person_text_game;
	private TextView person_text_sport;
	private TextView person_text_job_title;
	private TextView person_text_job_experience;
	private TextView person_text_income;
	private TextView person_text_sanwei;
	private TextView person_text_stature;
	private TextView person_text_weight;
	private TextView person_text_nation;
	private TextView person_text_character;
	private TextView person_text_partner;
	private TextView person_text_relation;
	private TextView person_text_speciality;
	private TextView person_text_sexual_preference;
	private TextView person_text_smokeliquor;
	private TextView person_text_card_marriage;
	private View layout_edit_personage;
	private View layout_edit_job;
	private View layout_edit_commumication;
	private View layout_edit_life;
	private View layout_edit_privacy;
	private View layout_title_person;
	private View layout_title_job;
	private View layout_title_commumication;
	private View layout_title_life;
	private View layout_title_privacy;

	private TextView title_personage_count;
	private TextView title_job_count;
	private TextView title_commumication_count;
	private TextView title_life_count;
	private TextView title_privacy_count;

	private TextView title_center_text;

	private RelativeLayout inearLayoutFlow;

	private XCFlowLayout mFlowLayout;
	private List<String> tagList;
	private ImageView stretch_ahead;
	private View card_shadow;
	private ImageView QRCodeImage;
	private ImageView radioButton;
	private Animation animation;
	/**
	 * Read from the "position" extra, default 1; 0 makes initData load the first local contact and
	 * hide chat, and makes the popup menu hide call and edit instead of message.
	 */
	private int from;

	/**
	 * Shared mutable value that onEvent(CallingCardEvent) compares each event's flag against
	 * before redrawing tags.
	 */
	public static int EDIT_TAG_FLAG = 0;

	/**
	 * The card currently shown; chat, the tag editor and the tag refresh all read it, and it stays
	 * null when no source in initData matches.
	 */
	UserInfo cardModel;
	/**
	 * Same object as phoneNumberModel, assigned in initData; the popup menu's call, delete and
	 * edit items act on it.
	 */
	PhoneNumberModel model;

	View loading_view;

	/**
	 * Chooses where the displayed card comes from, reading the extras each time it runs, and ends
	 * in setPersonalCardInfo or in the async query. A card already in cardModel, as set by
	 * onActivityResult, is kept, so rerunning this only redraws it. Both branches bind btnSave
	 * themselves because initTextViews does not.
	 */
	@SuppressLint("ResourceAsColor")
	private void initData() {
		from = getIntent().getIntExtra("position", 1);
		// The intent must carry an extras bundle, since getExtras() is dereferenced here and below
		// without a null check; the "position" read above falls back to 1 when absent.
		itemPosition = getIntent().getExtras().getInt("location");
		phoneNumberModel = (PhoneNumberModel) getIntent().getSerializableExtra("model");
		model = phoneNumberModel;
		// Only used in the QR branch, where it must be present, because startsWith on a null id
		// would throw.
		String fkID = getIntent().getExtras().getString("GET_FROM_SCAN_QRCODE_FKID");
		flagCode = getIntent().getExtras().getString("COME_FROM_SCAN_QRCODE");
		if (cardModel == null) {
			cardModel = (UserInfo) getIntent().getSerializableExtra("cardModel");
		}
		// Comparing from the constant side sends a missing flag extra, which leaves flagCode null,
		// to the non-QR branch.
		if ("COME_FROM_SCAN_QRCODE".equals(flagCode)) {
			btnSave = (TextView) findViewById(R.id.btn_save);
			btnSave.setText("保存");
			btnSave.setVisibility(View.VISIBLE);
			btnSave.setOnClickListener(this);
			// An fkID starting with N is resolved from the local card table and the chat icon is
			// hidden; any other id goes to QueryFirendCardFromNet, which fills the views later on
			// the UI thread.
			if (fkID.startsWith("N")) {
				ivChat.setVisibility(View.GONE);
				cardModel = PersonCardDao.getInstance(mContext).findByFkId(fkID);
				// The save button writes pcmTemp, so it must point at the card shown; on the
				// network path queryPersonCardByFKID assigns it instead.
				pcmTemp = cardModel;
				setPersonalCardInfo(cardModel);
			} else {
				new QueryFirendCardFromNet().execute(fkID);
			}

		} else {
			btnSave = (TextView) findViewById(R.id.btn_save);
			btnSave.setVisibility(View.GONE);
			if (cardModel == null) {
				// With from 0 the first contact of the local table is shown; the popup menu also
				// uses from to choose its items.
				if (from == 0) {
					ivChat.setVisibility(View.GONE);
					cardModel = PersonCardDao.getInstance(mContext).findFirstContact();
				}  else if (phoneNumberModel != null && phoneNumberModel.getFromID() != null && !TextUtils.isEmpty(phoneNumberModel.getFromID())) {

					 // fromID must be numeric text, because Integer.valueOf throws
					 // NumberFormatException otherwise; it is tried before the contact id.
					 String sUserImFlag = phoneNumberModel.getFromID();

					cardModel = PersonCardDao.getInstance(MyApplication.getInstance())
							.findByRootId(Integer.valueOf(sUserImFlag));

				} else if (phoneNumberModel != null && phoneNumberModel.getContactId() > 0) {
					// Used when there is no fromID: a positive contact id serves as the root id.
					// If neither matches, cardModel stays null and setPersonalCardInfo draws
					// nothing.
					cardModel = PersonCardDao.getInstance(MyApplication.getInstance())
							.findByRootId(phoneNumberModel.getContactId());
				}
			}
			setPersonalCardInfo(cardModel);
		}

	}

	/**
	 * Binds the section headers, their count labels and arrow icons, the collapsible bodies, and
	 * the chat, tag and popup controls. It must run before initData, which hides ivChat for some
	 * card sources.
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

		// Header clicks reach onClick, which passes the matching body to areaShowHide.
		layout_title_person.setOnClickListener(this);
		layout_title_job.setOnClickListener(this);
		layout_title_commumication.setOnClickListener(this);
		layout_title_life.setOnClickListener(this);
		layout_title_privacy.setOnClickListener(this);

		radioButton = (ImageView) findViewById(R.id.ivPopupWindow);
		radioButton.setOnClickListener(this);
		mFlowLayout = (XCFlowLayout) findViewById(R.id.friend_tags);
		inearLayoutFlow = (RelativeLayout) findViewById(R.id.relativelayout_flow);
		ivChat = (ImageView) findViewById(R.id.title_chat);
		ivChat.setOnClickListener(this);
		card_shadow = findViewById(R.id.card_shadow);
		stretch_ahead = (ImageView) findViewById(R.id.stretch_ahead);
		stretch_ahead.setOnClickListener(this);

	}

	/**
	 * Only the first call creates the window, half the screen width wide; later calls keep that
	 * first content view and ignore the argument. It is focusable and outside-touchable so a tap
	 * elsewhere dismisses it.
	 */
	private void initPopUpwindow(View view) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view, ChatUtils.getScreenWidth(findViewById(R.id.ivPopupWindow).getContext()) / 2,
					LayoutParams.WRAP_CONTENT, true);

			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Dismissal, by outside tap or menu choice, turns the arrow back and clears
					// POPFLAG so the next arrow tap opens the menu again.
					rotatePeverse();
					POPFLAG = false;
				}
			});
		}
	}

	/**
	 * Binds the field views that setPersonalCardInfo fills, so it must run before initData. The
	 * view with id title opens the tag editor and QRCodeImage opens the QR popup, both through
	 * onClick.
	 */
	private void initTextViews() {
		person_text_name = (TextView) findViewById(R.id.person_text_name);
		person_text_sex = (TextView) findViewById(R.id.person_text_sex);

		person_text_phone = (TextView) findViewById(R.id.person_text_phone);
		person_detail_company = (TextView) findViewById(R.id.person_detail_company);

		person_text_address = (TextView) findViewById(R.id.person_text_address);
		person_text_constellation = (TextView) findViewById(R.id.person_text_constellation);
		person_text_blood = (TextView) findViewById(R.id.person_text_blood);
		person_text_native = (TextView) findViewById(R.id.person_text_native);

		person_text_job = (TextView) findViewById(R.id.person_text_job);
		person_text_job_title = (TextView) findViewById(R.id.person_text_job_title);
		person_text_job_experience = (TextView) findViewById(R.id.person_text_job_experience);
		person_text_school = (TextView) findViewById(R.id.person_text_school);
		person_text_focus_areas = (TextView) findViewById(R.id.person_text_focus_areas);
		person_text_skill = (TextView) findViewById(R.id.person_text_skill);
		person_text_interest = (TextView) findViewById(R.id.person_text_interest);

		person_text_email = (TextView) findViewById(R.id.person_text_email);
		person_text_resident_place = (TextView) findViewById(R.id.person_text_resident_place);
		person_text_weChat = (TextView) findViewById(R.id.person_text_weChat);
		person_text_qq = (TextView) findViewById(R.id.person_text_qq);

		person_text_book = (TextView) findViewById(R.id.person_text_book);
		person_text_music = (TextView) findViewById(R.id.person_text_music);
		person_text_film = (TextView) findViewById(R.id.person_text_film);
		person_text_game = (TextView) findViewById(R.id.person_text_game);
		person_text_sport = (TextView) findViewById(R.id.person_text_sport);
		person_text_food = (TextView) findViewById(R.id.person_text_food);
		person_text_travel = (TextView) findViewById(R.id.person_text_travel);

		person_text_income = (TextView) findViewById(R.id.person_text_income);
		person_text_sanwei = (TextView) findViewById(R.id.person_text_sanwei);
		person_text_stature = (TextView) findViewById(R.id.person_text_stature);
		person_text_weight = (TextView) findViewById(R.id.person_text_weight);
		person_text_nation = (TextView) findViewById(R.id.person_text_nation);
		person_text_character = (TextView) findViewById(R.id.person_text_character);
		person_text_partner = (TextView) findViewById(R.id.person_text_partner);
		person_text_relation = (TextView) findViewById(R.id.person_text_relation);
		person_text_speciality = (TextView) findViewById(R.id.person_text_speciality);
		person_text_sexual_preference = (TextView) findViewById(R.id.person_text_sexual_preference);

		person_text_smokeliquor = (TextView) findViewById(R.id.person_text_smokeliquor);
		person_text_card_marriage = (TextView) findViewById(R.id.person_text_card_marriage);

		callingcard_person_header = (CircleImageView) findViewById(R.id.callingcard_person_header);
		TextView addTagsTextView = (TextView) findViewById(R.id.title);
		addTagsTextView.setOnClickListener(this);
		QRCodeImage = (ImageView) findViewById(R.id.QRCodeImage);
		QRCodeImage.setOnClickListener(this);
		loading_view = findViewById(R.id.loading_view);
	}

	private void initTopTitle() {
		title_center_text = (TextView) findViewById(R.id.title_center_text);
		title_center_text.setText(R.string.calling_card_title);
	}

	/**
	 * false means the tag area is collapsed to 90 dp, true means it wraps its content; the
	 * stretch_ahead button toggles it.
	 */
	private boolean aHeadFlag = false;

	/**
	 * EventBus delivers this by method signature; any AsyncRequestEvent closes the screen.
	 */
	public void onEvent(AsyncRequestEvent event) {
		if (event instanceof AsyncRequestEvent) {
			finish();
		}
	}

	/**
	 * Builds a card in memory with the given fkID and fixed values, and stores it in pcmTemp so
	 * the save button writes this card. QueryFirendCardFromNet calls it on its worker thread.
	 */
	public UserInfo queryPersonCardByFKID(String fkID) {
		Map<String, UserInfo> mapModels = new HashMap<String, UserInfo>();
		UserInfo pcm = new UserInfo();
		List<String> cmobile = new ArrayList<String>();
		cmobile.add("188888888888888");
		pcm.setFkId(fkID);
		pcm.setRootId("88000");
		pcm.setName("我来了！！，卧槽！");
		pcm.setRootId("555555555");
		pcm.setCmobile(cmobile);
		pcmTemp = pcm;

		return pcm;

	}

	/**
	 * doInBackground runs the query off the UI thread; onPostExecute runs on the UI thread,
	 * showing a non-null card and closing the screen on null.
	 */
	private class QueryFirendCardFromNet extends AsyncTask<String, Void, UserInfo> {

		@Override
		protected void onPostExecute(UserInfo result) {
			if (result != null) {
				// cardModel is set before drawing so chat, tag editing and tag refresh act on this
				// card.
				cardModel = result;
				setPersonalCardInfo(result);
			} else {
				finish();
			}
		}

		@Override
		protected UserInfo doInBackground(String... params) {
			return queryPersonCardByFKID(params[0]);
		}

	}

	/**
	 * Toggles one collapsible body: a visible body is hidden, its header arrow shows have_file_up
	 * and the header background is cleared; a hidden body is shown with have_file_down and the
	 * card_titlebg background. A view that is not one of the five bodies changes nothing.
	 */
	@SuppressLint("NewApi")
	public void areaShowHide(View view) {
		if (view == layout_edit_personage) {
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				title_person_icon.setImageDrawable(getResources().getDrawable(R.drawable.have_file_up));
				layout_title_person.setBackground(null);
			} else {
				view.setVisibility(View.VISIBLE);
				title_person_icon.setImageDrawable(getResources().getDrawable(R.drawable.have_file_down));
				layout_title_person.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_titlebg));

			}
		}
		if (view == layout_edit_job) {
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				title_job_icon.setImageDrawable(getResources().getDrawable(R.drawable.have_file_up));
				layout_title_job.setBackground(null);
			} else {
				view.setVisibility(View.VISIBLE);
				title_job_icon.setImageDrawable(getResources().getDrawable(R.drawable.have_file_down));
				layout_title_job.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_titlebg));
			}
		}
		if (view == layout_edit_commumication) {
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				title_commumication_icon.setImageDrawable(getResources().getDrawable(R.drawable.have_file_up));
				layout_title_commumication.setBackground(null);
			} else {
				view.setVisibility(View.VISIBLE);
				title_commumication_icon.setImageDrawable(getResources().getDrawable(R.drawable.have_file_down));
				layout_title_commumication.setBackgroundDrawable(
						getResources().getDrawable(R.drawable.card_titlebg));
			}
		}
		if (view == layout_edit_life) {
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				title_life_icon.setImageDrawable(getResources().getDrawable(R.drawable.have_file_up));
				layout_title_life.setBackground(null);
			} else {
				view.setVisibility(View.VISIBLE);
				title_life_icon.setImageDrawable(getResources().getDrawable(R.drawable.have_file_down));
				layout_title_life.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_titlebg));
			}
		}
		if (view == layout_edit_privacy) {
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				title_privacy_icon.setImageDrawable(getResources().getDrawable(R.drawable.have_file_up));
				layout_title_privacy.setBackground(null);
			} else {
				view.setVisibility(View.VISIBLE);
				title_privacy_icon.setImageDrawable(getResources().getDrawable(R.drawable.have_file_down));
				layout_title_privacy.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_titlebg));
			}
		}

	}

	/**
	 * REQUEST_CODE is 0, and any result code other than 0, which is RESULT_CANCELED, counts as
	 * accepted, in which case data must be non-null. The returned card is put in cardModel before
	 * initData runs, so initData keeps it instead of reading the extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE:
			if (resultCode != 0) {
				cardModel = (UserInfo) data.getSerializableExtra("cardModel");
				if (cardModel != null) {
					initData();
				}
			}
			break;
		}
	}

	/**
	 * Dispatches clicks for every listener registered with this; after the switch, super.onClick
	 * runs for each click so BaseActivity can handle its own views.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// A save already running ignores further taps.
			if (saving) {
				break;
			}
			// Set on the UI thread before the worker starts, so further taps are ignored for the
			// whole write. It is cleared only when the write throws; on success the screen
			// finishes.
			saving = true;
			// pcmTemp is assigned in the QR branch, the only branch that shows btnSave. The card
			// is marked not uploaded, with category type 1, before it is written.
			pcmTemp.setHadUploaded(0);
			pcmTemp.setCateType(1);
			// addContact runs on a plain thread because it inserts into the contacts provider and
			// the local table. It reports failure by RuntimeException, and catching it resets
			// saving so the user can tap again.
			Thread t = new Thread() {
				@Override
				public void run() {
					try {
						addContact(mContext, pcmTemp);
					} catch (RuntimeException e) {
						saving = false;
						return;
					}
					// Subscribers, this activity included until it unregisters, learn that a card
					// was saved; finish is then called from the worker thread.
					EventBus.getDefault().post(new CallingCardEvent());
					finish();
				}
			};
			t.start();
			break;
		case R.id.layout_title_person:
			areaShowHide(layout_edit_personage);
			break;
		case R.id.layout_title_job:
			areaShowHide(layout_edit_job);
			break;
		case R.id.layout_title_commumication:
			areaShowHide(layout_edit_commumication);
			break;
		case R.id.layout_title_life:
			areaShowHide(layout_edit_life);
			break;
		case R.id.layout_title_privacy:
			areaShowHide(layout_edit_privacy);
			break;
		case R.id.title_chat:

			// Chat needs the card's first mobile number, which becomes the chat user id; with none
			// the tap does nothing. Each path below hides loading_view again, except the ones into
			// loadAllConversionAndForward, which hides it itself.
			if (!TextUtils.isEmpty(cardModel.getCmobile1())) {
				loading_view.setVisibility(View.VISIBLE);
				// No stored account name sends the user to LoginActivity instead of chatting.
				if (TextUtils.isEmpty(AccountCache.getInstance().getUserName())) {
					loading_view.setVisibility(View.GONE);
					Intent i = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(i);
				} else {
					AccountCache.getInstance();
					if (!ChatSDKHelper.isLoggedIn2()) {
						// When the chat SDK is not logged in and there is no network, a dialog for
						// the number is shown and the login is skipped.
						if (!CommUtil.isNetworkAvailable(mContext)) {
							TypedAttributes.showNonMetDialog(mContext,
									cardModel.getCmobile1());
							loading_view.setVisibility(View.GONE);
							break;
						}

						// The callbacks are handled off the UI thread, so onError uses
						// runOnUiThread before touching the view; on success conversations are
						// loaded and the chat opens.
						EMChatManager.getInstance().login(AccountCache.getInstance().getUserName(), "CHAT_PASSWORD_PLACEHOLDER",
								new EMCallBack() {

									@Override
									public void onProgress(int progress, String status) {
									}

									@Override
									public void onError(int code, String message) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												loading_view.setVisibility(View.GONE);
											}
										});
									}

									@Override
									public void onSuccess() {
										loadAllConversionAndForward();
									}
								});
					} else {
						loadAllConversionAndForward();
					}

				}

			}

			break;
		case R.id.ivPopupWindow:
			// POPFLAG false means the menu is closed: the arrow rotates, and 300 ms later a worker
			// thread posts SAVE_SCAN_SUCESS so the handler shows the menu on the UI thread.
			// POPFLAG true dismisses the menu, whose dismiss listener rotates the arrow back.
			if (!POPFLAG) {
				rotatePositive();
				if (animation != null) {
					radioButton.startAnimation(animation);
					animation.setFillAfter(true);
					// let the rotation run before the menu is shown
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(300);
								handler.sendMessage(handler.obtainMessage(SAVE_SCAN_SUCESS));
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
				// Set at once, so a tap during the 300 ms delay takes the dismiss branch; before
				// the menu has ever been built popupWindow is null and that tap does nothing.
				POPFLAG = true;
			} else if (popupWindow != null) {
				popupWindow.dismiss();
			}

			break;
		case R.id.title:
			// Started without a request code, so onActivityResult is not called for it; this
			// screen redraws its tags only in onEvent(CallingCardEvent).
			Intent intent = new Intent(mContext, CallingCardEditTagActivity.class);
			intent.putExtra("cardModel", cardModel);
			intent.putExtra("position", 1);
			startActivity(intent);

			break;
		case R.id.QRCodeImage:
			int xWidth = getWindowManager().getDefaultDisplay().getWidth();

			int yHeight = getWindowManager().getDefaultDisplay().getHeight();

			View vContent = LayoutInflater.from(getApplicationContext()).inflate(R.layout.calling_card_qrcode_pop, null);

			ImageView ivBack = (ImageView) vContent.findViewById(R.id.background_QRCode);

			// qrcodeBitmap replaces the layout's own image only when it is non-null.
			if (qrcodeBitmap != null) {
				ivBack.setImageBitmap(qrcodeBitmap);

			}

			PopupWindow pop = new PopupWindow(vContent, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);

			// A background drawable is set so that outside touches and the back key close the
			// popup on older Android releases; the size is fixed at 580 by 640 pixels, centered on
			// the window.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(true);
			pop.setFocusable(true);
			pop.setWidth(580);
			pop.setHeight(640);
			pop.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;

		case R.id.stretch_ahead:
			// Collapsed height is 90 dp converted to pixels by ChatUtils.dip2px; expanded height
			// is WRAP_CONTENT. setLayoutParams with requestLayout makes the flow layout measure
			// again at the new height.
			LayoutParams layoutParams = mFlowLayout.getLayoutParams();
			findViewById(R.id.layout_flow_tags);
			if (aHeadFlag) {
				layoutParams.height = ChatUtils.dip2px(mContext, 90.0f);
				aHeadFlag = false;
				stretch_ahead.setImageDrawable(getResources().getDrawable(R.drawable.card_stretch_down));
			} else {
				layoutParams.height = LayoutParams.WRAP_CONTENT;
				aHeadFlag = true;
				stretch_ahead.setImageDrawable(getResources().getDrawable(R.drawable.card_stretch_up));
			}

			mFlowLayout.setLayoutParams(layoutParams);
			mFlowLayout.requestLayout();
			break;

		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Order matters: setContentView comes before any lookup, both init methods bind the views that
	 * initData and setPersonalCardInfo use, and initTopTitle sets the title last. Registering with
	 * EventBus here pairs with unregistering in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calling_card_detail_activity);
		initBackView();
		initItemTitles();
		initTextViews();
		initData();
		initTopTitle();
		EventBus.getDefault().register(this);
	}

	/**
	 * Loads all chat conversations asynchronously, then on the UI thread hides loading_view and
	 * opens ChatActivity with userId set to the card's first mobile number. On error only the
	 * loading view is hidden. cardModel must still be non-null when the callback runs.
	 */
	final void loadAllConversionAndForward() {

		EMChatManager.getInstance().asyncLoadAllConversations(new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loading_view.setVisibility(View.GONE);
						Intent newintent = new Intent(mContext, ChatActivity.class);
						newintent.putExtra("userId", cardModel.getCmobile1());
						startActivity(newintent);
					}
				});
			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loading_view.setVisibility(View.GONE);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});

	}

	/**
	 * Shown by the QR popup when set.
	 */
	private Bitmap qrcodeBitmap;

	// opens the card menu once the rotate animation has started
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The handler is created during field initialization on the UI thread, so its messages
			// run there; SAVE_SCAN_SUCESS, value 0, is the only message acted on.
			switch (msg.what) {

			case SAVE_SCAN_SUCESS:
				showPopWindow();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Loads rotate_anim with a linear interpolator and starts it right away on the arrow, keeping
	 * its last frame; the popup's dismiss listener calls it.
	 */
	final void rotatePeverse() {
		animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		if (animation != null) {
			radioButton.startAnimation(animation);
			animation.setFillAfter(true);
		}
	}

	/**
	 * Only prepares rotate_anim_vertical in the animation field; the ivPopupWindow click starts it
	 * and keeps its last frame.
	 */
	private void rotatePositive() {
		animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_vertical);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		animation.setInterpolator(lin);
	}

	/**
	 * Rebuilds the tag cloud from scratch: all old children are removed and one styled TextView is
	 * added per label, in list order. All tags share one MarginLayoutParams with 10 pixel margins
	 * on each side. An empty list leaves the cloud empty; labels must not be null.
	 */
	public void setFriendTags(List<String> labels) {
		mFlowLayout.removeAllViews();
		ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		p.leftMargin = 10;
		p.rightMargin = 10;
		p.topMargin = 10;
		p.bottomMargin = 10;
		for (int i = 0; i < labels.size(); i++) {
			TextView textView = new TextView(this);
			textView.setText(labels.get(i));
			textView.setTextColor(getResources().getColor(R.color.met_friend_content_point_text));
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.callingcard_tag_circlebg));
			textView.setTextSize(14);
			mFlowLayout.addView(textView, p);
		}
	}

	/**
	 * Analytics session tracking, paired with the call in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Unregistering stops EventBus from delivering events to this destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * REQUEST_CODE is matched in onActivityResult; SAVE_SCAN_SUCESS is the message code the
	 * handler turns into showPopWindow.
	 */
	public static final int REQUEST_CODE = 0;
	final private int SAVE_SCAN_SUCESS = 0;
	/**
	 * The card the save button writes; set in initData's QR branch or by queryPersonCardByFKID.
	 */
	UserInfo pcmTemp = null;
	int itemPosition;
	private PhoneNumberModel phoneNumberModel;
	PopupWindow popupWindow = null;
	private ImageView ivChat;
	private PopupHelper popWindowManager;
	private TextView btnSave;
	/**
	 * Written on the save thread and read on the UI thread, hence volatile.
	 */
	private volatile boolean saving;
	/**
	 * true from the arrow tap that opens the menu until the menu's dismiss listener runs.
	 */
	boolean POPFLAG = false;
	/**
	 * Replaced in initData by the COME_FROM_SCAN_QRCODE extra, which may be null.
	 */
	private String flagCode = "NO_FROM_QRCODE";

	View.OnTouchListener popWidOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			v.setBackgroundColor(getResources().getColor(R.color.contact_long_color));
			return false;
		}
	};

	/**
	 * Handles the four menu items for the address-book entry in model; items that need model do
	 * nothing when it is null. Each click ends by dismissing popupWindow, which exists because the
	 * menu lives in it.
	 */
	private View.OnClickListener popWindowSelect = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.contact_message_now:
				Intent intent = new Intent(CallingCardDetailActivity.this, LoginActivity.class);

				startActivity(intent);
				break;

			case R.id.contact_call_long:
				if (model != null) {
					// ACTION_CALL dials at once rather than opening the dialer, and needs the
					// CALL_PHONE permission.
					Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getNumber()));
					startActivity(phoneIntent);
				}
				break;
			case R.id.contact_delete_long:
				if (model != null) {
					int cID = model.getContactId();
					// A contact id of -1 means there is no address-book contact, so nothing is
					// deleted. Deleting through the Contacts URI removes the aggregate contact
					// together with its raw contacts, then the screen closes.
					if (cID != -1) {
						getContentResolver().delete(
								ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cID), null, null);
						finish();
					}
				}

				break;
			case R.id.contact_edit_long:
				if (model != null) {
					Intent contactEditIntent = new Intent(Intent.ACTION_EDIT);
					// The contact id is appended to the Contacts URI so the system editor opens
					// that contact.
					contactEditIntent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, model.getContactId() + ""));
					startActivity(contactEditIntent);
				}
				break;

			default:
				break;
			}
			popupWindow.dismiss();
		}
	};

	// writes the card into the system address book and the local card table
	public void addContact(Context context, UserInfo uu) {

		// Filled by one of the two builders below and applied as a single batch.
		ArrayList<ContentProviderOperation> operation = new ArrayList<ContentProviderOperation>();

		// A null card is reported by RuntimeException, which the save thread catches.
		if (uu == null) {
			throw new RuntimeException("请传入一个非空的名片对象");
		}
		// The local table decides update or insert: a stored card with a root id is updated,
		// otherwise a new contact is created. The lookup result is dereferenced, so a card with
		// this fkID must already be in the local table.
		UserInfo card = PersonCardDao.getInstance(MyApplication.getInstance()).findByFkId(uu.getFkId());

		if (card.getRootId() != null) {

			// The stored root id is used as a contact id, so it must be numeric; the raw contact
			// id found for it is passed as text along with the stored card.
			operation = ContactSyncHelper.buildUpdateOperations(uu, ""
					+ ContactSyncHelper.getRawContactId(
							this.getContentResolver(),
							Integer.valueOf(card.getRootId())), card);
		} else {

			// Inserting empty values creates a bare raw contact whose id is the last segment of
			// the returned URI; the contact id it belongs to is saved as the card's root id, so a
			// later save of the same card takes the update branch.
			ContentValues values = new ContentValues();
			Uri rawContactUri = this.getContentResolver().insert(
					ContactsContract.RawContacts.CONTENT_URI, values);
			long rawContactId = ContentUris.parseId(rawContactUri);
			uu.setRootId("" + ContactSyncHelper.getContactIdOfRaw(
					this.getContentResolver(), rawContactId));

			operation = ContactSyncHelper.buildInsertOperations(rawContactId
					+ "", uu);
		}

		try {

			// The in-memory model map is updated only after the batch and the database write
			// succeed.
			this.getContentResolver().applyBatch(
					ContactsContract.AUTHORITY, operation);

			// Runs only after the batch succeeds; the in-memory map is keyed by root id.
			PersonCardDao.getInstance(MyApplication.getInstance())
					.insertOrUpdate(uu);

			MyApplication.getInstance().getModelMap().put(uu.getRootId(), uu);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Inflates the menu and chooses its items from from: with 0, call and edit are hidden;
	 * otherwise message is hidden. Since initPopUpwindow builds the window only once, the content
	 * inflated on the first call is what later calls show.
	 */
	final void showPopWindow() {
		if (this != null) {
			View inflaterView = LayoutInflater.from(mContext).inflate(R.layout.layout_contact_long, null, false);

			inflaterView.findViewById(R.id.contact_message_now).setOnClickListener(popWindowSelect);
			inflaterView.findViewById(R.id.contact_call_long).setOnClickListener(popWindowSelect);
			inflaterView.findViewById(R.id.contact_edit_long).setOnClickListener(popWindowSelect);
			inflaterView.findViewById(R.id.contact_delete_long).setOnClickListener(popWindowSelect);
			if (from == 0) {
				inflaterView.findViewById(R.id.contact_call_long).setVisibility(View.GONE);
				inflaterView.findViewById(R.id.contact_edit_long).setVisibility(View.GONE);
			} else {
				inflaterView.findViewById(R.id.contact_message_now).setVisibility(View.GONE);
			}

			initPopUpwindow(inflaterView);
			PopupHelper.showPopupAt(popupWindow, findViewById(R.id.ivPopupWindow));
		}

	}
	
	/**
	 * Fills the card views from personMessage and ignores null. The header picture comes first
	 * from a cached ICON_<id>.jpg in the cache directory, then from the headPortraits file path,
	 * then the default head image; afterwards an address-book photo for the intent's model
	 * replaces it when one exists, and without a model the headPortraits file is decoded again.
	 * For example, a card with a cached icon opened from a contact that has a photo ends up
	 * showing the contact photo.
	 */
	final void setPersonalCardInfo(UserInfo personMessage) {
		if (personMessage != null) {
			
			File fIcon = new File(mContext.getCacheDir().getPath(), "/ICON_" + personMessage.getId() + ".jpg");
			if (fIcon.exists()) {
				Bitmap b = BitmapFactory.decodeFile(mContext.getCacheDir().getPath() + "/ICON_" + personMessage.getId() + ".jpg");
				callingcard_person_header.setImageBitmap(b);
			
			} else if (!TextUtils.isEmpty(personMessage.getHeadPortraits())) {
				String sUrlHeader = personMessage.getHeadPortraits();
				callingcard_person_header.setImageBitmap(BitmapFactory.decodeFile(sUrlHeader));
			} else {
				if (TextUtils.isEmpty(personMessage.getHeadPortraits())) {
					callingcard_person_header.setImageResource(R.drawable.head);

				} else {
					String headPath = MyApplication.getUserAccount();
					callingcard_person_header.setImageBitmap(BitmapFactory.decodeFile(headPath));
				}

			}
			
			
			// Tags are looked up by the card id as text.
			String imgUrl = personMessage.getId() + "";
			LabelDao labelDao = LabelDao.getInstance(mContext);
			List<String> labels = labelDao.getLabelNamesByCard(imgUrl);
			tagList = labels;
			setFriendTags(labels);
			// The tag area and its shadow show only when there is at least one label.
			if (labels.size() > 0) {
				inearLayoutFlow.setVisibility(View.VISIBLE);
				card_shadow.setVisibility(View.VISIBLE);

			} else {
				inearLayoutFlow.setVisibility(View.GONE);
				card_shadow.setVisibility(View.GONE);
			}
			person_text_phone.setText(personMessage.getCmobile1());

			if (getIntent().getSerializableExtra("model") != null) {
				if (ContactPhotoUtils.getContactPhoto(
						mContext,
						((PhoneNumberModel) getIntent().getSerializableExtra("model"))
								.getContactId()) != null) {
					callingcard_person_header.setImageBitmap(ContactPhotoUtils
							.getContactPhoto(
									mContext,
									((PhoneNumberModel) getIntent().getSerializableExtra(
											"model")).getContactId()));
				}
			} else {
				if (!TextUtils.isEmpty(personMessage.getHeadPortraits())) {
					String sUrlHeader = personMessage.getHeadPortraits();
					callingcard_person_header
							.setImageBitmap(BitmapFactory.decodeFile(sUrlHeader));
				}
			}
			if (!TextUtils.isEmpty(personMessage.getCmobile1())) {
				person_text_phone.setText(personMessage.getCmobile1());
			}
			if (!TextUtils.isEmpty(personMessage.getName())) {
				person_text_name.setText(personMessage.getName());
			}
			// Sex is boxed: null is skipped, 0 and 1 pick two fixed labels, and any other value
			// leaves the view unchanged.
			if (personMessage.getSex() != null) {
				if (personMessage.getSex() == 0) {
					person_text_sex.setText("男");
				} else if (personMessage.getSex() == 1) {
					person_text_sex.setText("女");
				}
			}
			if (!TextUtils.isEmpty(personMessage.getBloodType())) {
				person_text_blood.setText(personMessage.getBloodType());
			}
			// Each counter counts the non-empty fields of one section and goes into that section's
			// header as filled/total. Hobby, position, school and focus areas count toward the job
			// section, so its seven are title, experience, skill, hobby, position, school and
			// focus areas. The personage header count is not set here.
			int jobCount = 0;
			int commCount = 0;
			int lifeCount = 0;
			int privacyCount = 0;
			if (!TextUtils.isEmpty(personMessage.getJobTitle())) {
				person_text_job_title.setText(personMessage.getJobTitle());
				jobCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getJobExperience())) {
				person_text_job_experience.setText(personMessage.getJobExperience());
				jobCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getSkill())) {
				person_text_skill.setText(personMessage.getSkill());
				jobCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getBook())) {
				person_text_book.setText(personMessage.getBook());
				lifeCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getMusic())) {
				person_text_music.setText(personMessage.getMusic());
				lifeCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getFilm())) {
				person_text_film.setText(personMessage.getFilm());
				lifeCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getGame())) {
				person_text_game.setText(personMessage.getGame());
				lifeCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getSport())) {
				person_text_sport.setText(personMessage.getSport());
				lifeCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getFood())) {
				person_text_food.setText(personMessage.getFood());
				lifeCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getTravel())) {
				person_text_travel.setText(personMessage.getTravel());
				lifeCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getSanwei())) {
				person_text_sanwei.setText(personMessage.getSanwei());
				privacyCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getStature())) {
				person_text_stature.setText(personMessage.getStature());
				privacyCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getWeight())) {
				person_text_weight.setText(personMessage.getWeight());
				privacyCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getNation())) {
				person_text_nation.setText(personMessage.getNation());
				privacyCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getCharacter())) {
				person_text_character.setText(personMessage.getCharacter());
				privacyCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getPARTNER())) {
				person_text_partner.setText(personMessage.getPARTNER());
				privacyCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getRelation())) {
				person_text_relation.setText(personMessage.getRelation());
				privacyCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getSpeciality())) {
				person_text_speciality.setText(personMessage.getSpeciality());
				privacyCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getSexualPreference())) {
				person_text_sexual_preference.setText(personMessage.getSexualPreference());
				privacyCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getIncome())) {
				person_text_income.setText(personMessage.getIncome());
				privacyCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getSmokeLiquor())) {
				person_text_smokeliquor.setText(personMessage.getSmokeLiquor());
				privacyCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getMarriage())) {
				person_text_card_marriage.setText(personMessage.getMarriage());
				privacyCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getConstellation())) {

				person_text_constellation.setText(personMessage.getConstellation());
			}
			if (!TextUtils.isEmpty(personMessage.getCountry())) {
				person_text_native.setText(personMessage.getCountry());
			}
			if (!TextUtils.isEmpty(personMessage.getHoppy())) {
				person_text_interest.setText(personMessage.getHoppy());
				jobCount++;
			}
			// Company and work address fall back to a fixed placeholder text when empty; the other
			// fields keep whatever text the view already had.
			if (!TextUtils.isEmpty(personMessage.getCompany())) {
				person_detail_company.setText(personMessage.getCompany());
			} else {
				person_detail_company.setText("未知");
			}
			if (!TextUtils.isEmpty(personMessage.getWorkAddress())) {
				person_text_address.setText(personMessage.getWorkAddress());
			} else {
				person_text_address.setText("未知");
			}
			if (!TextUtils.isEmpty(personMessage.getPosition())) {
				person_text_job.setText(personMessage.getPosition());
				jobCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getSchool())) {
				person_text_school.setText(personMessage.getSchool());
				jobCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getFocusAreas())) {
				person_text_focus_areas.setText(personMessage.getFocusAreas());
				jobCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getEmail())) {
				person_text_email.setText(personMessage.getEmail());
				commCount++;

			}
			if (!TextUtils.isEmpty(personMessage.getCity())) {
				person_text_resident_place.setText(personMessage.getCity());
				commCount++;

			}
			if (!TextUtils.isEmpty(personMessage.getWeChat())) {
				person_text_weChat.setText(personMessage.getWeChat());
				commCount++;
			}
			if (!TextUtils.isEmpty(personMessage.getQq())) {
				person_text_qq.setText(personMessage.getQq());
				commCount++;
			}
			// Denominators equal the number of fields counted per section: 7 job, 4 communication,
			// 7 life, 12 privacy. For example, a card with only an email and a QQ number gets "
			// (2/4)" on the communication header and " (0/7)" on job and life.
			title_job_count.setText(String.valueOf(" (" + jobCount + "/7)"));
			title_commumication_count.setText(" (" + String.valueOf(commCount + "/4)"));
			title_life_count.setText(String.valueOf(" (" + lifeCount + "/7)"));
			title_privacy_count.setText(String.valueOf(" (" + privacyCount + "/12)"));
		}
	}

	/**
	 * Only events whose flag equals EDIT_TAG_FLAG redraw the tags; cardModel must be non-null,
	 * since its id is read. The rest of the card is not redrawn.
	 */
	public void onEvent(CallingCardEvent event) {

		if (event.getCallingCardFlag() == EDIT_TAG_FLAG) {
			LabelDao labelDao = LabelDao.getInstance(mContext);
			// Labels are keyed by the card id as a string, the same key setPersonalCardInfo uses.
			List<String> labels = labelDao.getLabelNamesByCard(cardModel.getId() + "");
			if (labels.size() > 0) {
				inearLayoutFlow.setVisibility(View.VISIBLE);
				card_shadow.setVisibility(View.VISIBLE);
			} else {
				inearLayoutFlow.setVisibility(View.GONE);
				card_shadow.setVisibility(View.GONE);
			}
			setFriendTags(labels);
		}
	}

}
