/*
 * Edits the personal tags of the UserInfo card passed in the "cardModel" extra. Stored labels come
 * from LabelDao by card id. Labels typed in the add dialog go into textList and are only drawn in
 * the FlowLayout until Save runs. Save writes each new label through ContactSyncHelper, joins them
 * with "$" into the card's designation, stores the card with PersonCardDao, posts CallingCardEvent
 * and GroupEditStateEvent(-1), and closes. The delete button switches a delete mode on and off; in
 * that mode the tags show delete icons, a tap asks for confirmation, and add is disabled. onCreate
 * runs initViewFlowLayout before initData, because initData draws into mFlowLayout and may replace
 * lp.
 */
package com.jalvonia.met.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.calllog.ContactSyncHelper;
import com.jalvonia.met.event.CallingCardEvent;
import com.jalvonia.met.event.GroupEditStateEvent;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.view.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CallingCardEditTagActivity extends BaseActivity {
	private View addOrDelLayout;
	private TextView btnSave;
	private FlowLayout mFlowLayout;
	ImageView addBtn;
	private Button contacts_group_add_dialog_no_btn;
	private Button contacts_group_add_dialog_yes_btn;
	EditText contacts_group_add_dialog_et;
	AlertDialog dialog;
	String cardId;
	private ImageView deleteBtn;
	private int contactId;
	/**
	 * Labels added on this screen and not yet saved, in the order they were entered; nothing here
	 * rejects duplicates.
	 */
	List<String> textList = new ArrayList<String>();

	// 删除状态
	private boolean deleteState = false;

	/**
	 * True when the card had no stored labels and the placeholder text was drawn; addTags uses it
	 * to clear the placeholder on the first new label.
	 */
	private boolean isClearTag = false;
	/**
	 * Shared by the placeholder and by the tags addTags draws. initViewFlowLayout sets margins of
	 * 5 left and right; initData replaces it when it draws the placeholder.
	 */
	private MarginLayoutParams lp;

	private UserInfo cardModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calling_card_edit_fifth_layout);
		initBackView();
		initView();
		initViewFlowLayout();
		initData();
	}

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

	private void initData() {
		// The card must be in the extras. Its id is used as a string for LabelDao lookups and is
		// also kept as an int.
		cardModel = (UserInfo) getIntent().getSerializableExtra("cardModel");
		cardId = cardModel.getId() + "";
		contactId = cardModel.getId();

		// getInstance is called before every static LabelDao call in this class.
		LabelDao.getInstance(mContext);
		List<String> labelNameByCard = LabelDao.getLabelNamesByCard(cardId);
		if (labelNameByCard.size() > 0) {
			isClearTag = false;
			setFriendTags(labelNameByCard);
		} else {
			isClearTag = true;
			TextView setView = new TextView(this);
			setView.setText("~~请添加个性标签~~");
			setView.setTextColor(Color.parseColor("#9E9E9E"));
			setView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			setView.setGravity(Gravity.CENTER_HORIZONTAL);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
			setView.setPadding(padding, padding, padding, padding);

			lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			// The placeholder is indented by a quarter of the screen width; for example, 1080 px
			// gives 270 px, with 10 px above and below.
			lp.setMargins(screenWidth / 4, 10, 0, 10);
			mFlowLayout.addView(setView, lp);
		}
	}

	private void initView() {
		btnSave = (TextView) findViewById(R.id.btn_save);
		btnSave.setText(getResources().getString(R.string.button_save));
		btnSave.setOnClickListener(this);

		addBtn = (ImageView) findViewById(R.id.calling_card_add_btn);
		deleteBtn = (ImageView) findViewById(R.id.calling_card_delete_btn);
		addOrDelLayout = findViewById(R.id.information_card_edit_fifth_layout);
		addBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
	}

	private void initViewFlowLayout() {
		mFlowLayout = (FlowLayout) findViewById(R.id.activity_fifth_context);
		lp = new MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_save:
			// Only new labels are written. For example, textList ["a", "b"] saves both and sets
			// the designation to "a$b". With no new labels the designation is unchanged, but the
			// card is still stored.
			if (textList.size() > 0) {
				for (int i = 0; i < textList.size(); i++) {
					if (textList.get(i) != null && !textList.get(i).equals("")) {
						ContactSyncHelper.saveGroupInfo(mContext, textList.get(i), cardModel);
					}
				}
				StringBuilder personLabels = new StringBuilder();
				for (int i = 0; i < textList.size(); i++) {
					if (i > 0) {
						personLabels.append("$");
					}
					personLabels.append(textList.get(i));
				}
				cardModel.setDesignation(personLabels.toString());
			}
			PersonCardDao.getInstance(MyApplication.getInstance());
			// The stored card replaces the field. Events are posted and the screen closes only
			// when a non-null card comes back; otherwise the screen stays open.
			cardModel = PersonCardDao.insertOrUpdate(cardModel);
			if (cardModel != null) {
				CallingCardEvent ce = new CallingCardEvent();
				ce.setCardModel(cardModel);
				ce.setCallingCardFlag(CallingCardDetailActivity.EDIT_TAG_FLAG);
				EventBus.getDefault().post(ce);
				EventBus.getDefault().post(new GroupEditStateEvent(-1));
				finish();
			}
			break;
		case R.id.calling_card_add_btn:
			// Each tap creates a new dialog in the shared field. setContentView runs after show(),
			// so the dialog's findViewById resolves against that layout, and the keyboard is
			// forced open.
			dialog = new AlertDialog.Builder(this).create();
			dialog.setView((LayoutInflater.from(this).inflate(R.layout.contacts_dialog_3, null)));
			dialog.show();
			dialog.getWindow().setContentView(R.layout.contacts_dialog_3);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			contacts_group_add_dialog_et = (EditText) dialog.findViewById(R.id.contacts_group_add_dialog_et);

			contacts_group_add_dialog_yes_btn = (Button) dialog.findViewById(R.id.contacts_group_add_dialog_yes_btn);
			contacts_group_add_dialog_no_btn = (Button) dialog.findViewById(R.id.contacts_group_add_dialog_no_btn);
			contacts_group_add_dialog_yes_btn.setClickable(false);
			contacts_group_add_dialog_et.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Nine or more characters only put an error mark on the field; the yes handler
					// still takes the text as typed.
					if (s.length() > 8) {
						contacts_group_add_dialog_et.setError("字数超出限制");
					} else {
						contacts_group_add_dialog_et.setError(null);
					}
				}
			});

			// The yes button goes back into this onClick under its own id case.
			contacts_group_add_dialog_yes_btn.setOnClickListener(this);

			contacts_group_add_dialog_no_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.calling_card_delete_btn:
			// Each toggle fetches the stored labels again and appends textList, so labels removed
			// through the confirm dialog drop out. Entering delete mode disables add and redraws
			// the tags with delete icons; leaving it clears the layout and redraws them plain.
			if (!deleteState) {
				addBtn.setEnabled(false);
				deleteState = true;
				LabelDao.getInstance(mContext);
				List<String> labelNameByCard = LabelDao.getLabelNamesByCard(cardId);
				labelNameByCard.addAll(textList);
				deleteFriendTags(labelNameByCard);
			} else {
				addBtn.setEnabled(true);
				deleteState = false;
				mFlowLayout.removeAllViews();
				LabelDao.getInstance(mContext);
				List<String> labelNameByCard = LabelDao.getLabelNamesByCard(cardId);
				labelNameByCard.addAll(textList);
				setFriendTags(labelNameByCard);
			}
			break;
		case R.id.contacts_group_add_dialog_yes_btn:
			// The text is trimmed. Empty text leaves through the break before dismiss, so the
			// dialog stays open.
			String addLabel = contacts_group_add_dialog_et.getText().toString().trim();
			if (addLabel == null || "".equals(addLabel)) {
				break;
			} else {
				// The label is added to the list before drawing, so on the first addition addTags
				// sees a size of 1.
				textList.add(addLabel);
				addTags(addLabel);
				AppHelper.showTagAdded(mContext, addLabel);
			}
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void addTags(String addLabel) {
		// On the first new label for a card that had none, the quarter-screen placeholder margins
		// are replaced and the placeholder view is removed.
		if (textList.size() == 1 && isClearTag) {
			lp.setMargins(5, 0, 5, 0);
			// 为了设置成边距的样式,初始化容器
			mFlowLayout.removeAllViews();
		}

		RelativeLayout tag_relative = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.calling_card_tags, null);
		TextView tag_text = (TextView) tag_relative.findViewById(R.id.delete_flag);
		ImageView delete_label = (ImageView) tag_relative.findViewById(R.id.delete_label);
		delete_label.setVisibility(View.GONE);
		tag_text.setText(addLabel);

		tag_text.setTextColor(getResources().getColor(R.color.green));
		tag_text.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_text_edit_bg));
		tag_text.setTextSize(14);
		mFlowLayout.addView(tag_relative, lp);
		// 启用确认按钮
		contacts_group_add_dialog_yes_btn.setClickable(true);
	}

	/**
	 * Appends views without clearing the layout; the callers clear it first where needed. The
	 * shared lp is not used here.
	 */
	public void setFriendTags(List<String> labelNameByCard) {
		/* 增加布局项 */
		// 为了设置成边距的样式,定义LayoutParams
		MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		for (int i = 0; i < labelNameByCard.size(); i++) {
			/* 使用自定义组件显示类型 */
			RelativeLayout tag_relative = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.calling_card_tags, null);
			final TextView tag_text = (TextView) tag_relative.findViewById(R.id.delete_flag);
			ImageView delete_label = (ImageView) tag_relative.findViewById(R.id.delete_label);
			delete_label.setVisibility(View.GONE);
			tag_text.setText(labelNameByCard.get(i));
			tag_text.setTextColor(getResources().getColor(R.color.green));
			tag_text.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_text_edit_bg));
			tag_text.setTextSize(14);
			// 添加点击响应事件
			tag_text.setOnClickListener(new OnClickListener() {
				// Each tag's listener holds its own flag, so a tap only switches that tag's
				// colours between green and the selected look; no data changes.
				boolean isClick = false;

				@Override
				public void onClick(View v) {
					if (!isClick) {
						isClick = true;
						tag_text.setTextColor(getResources().getColor(R.color.call_sending));
						tag_text.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_text_del_btn_bg2));
					} else {
						isClick = false;
						tag_text.setTextColor(getResources().getColor(R.color.green));
						tag_text.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_text_edit_bg));
					}
				}
			});
			mFlowLayout.addView(tag_relative, lp);

		}
	}

	/**
	 * Clears the layout and redraws every given label with its delete icon; tapping a label's text
	 * opens the delete confirmation for that text.
	 */
	public void deleteFriendTags(List<String> labelNameByCard) {
		mFlowLayout.removeAllViews();
		/* 增加布局项 */
		MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		for (int i = 0; i < labelNameByCard.size(); i++) {
			/* 使用自定义组件显示类型 */
			RelativeLayout tag_relative = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.calling_card_tags, null);
			final TextView tag_text = (TextView) tag_relative.findViewById(R.id.delete_flag);
			ImageView delete_label = (ImageView) tag_relative.findViewById(R.id.delete_label);
			delete_label.setVisibility(View.VISIBLE);
			tag_text.setText(labelNameByCard.get(i));
			tag_text.setTextColor(getResources().getColor(R.color.call_sending));
			tag_text.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_text_del_btn_bg2));
			tag_text.setTextSize(14);
			// 添加点击响应事件
			tag_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(tag_text.getText().toString());
				}
			});
			mFlowLayout.addView(tag_relative, lp);
		}
	}

	/**
	 * 点击标签弹出对话框
	 * 
	 * @param labelName
	 */
	public void showDialog(final String labelName) {
		// This dialog is local, separate from the add dialog field. The add layout is reused as a
		// plain yes/no prompt by hiding its input and subtitle.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setView((LayoutInflater.from(this).inflate(R.layout.contacts_dialog_3, null)));
		dialog.show();
		EditText et = (EditText) dialog.findViewById(R.id.contacts_group_add_dialog_et);
		et.setVisibility(View.GONE);
		Button btn_yes = (Button) dialog.findViewById(R.id.contacts_group_add_dialog_yes_btn);
		Button btn_no = (Button) dialog.findViewById(R.id.contacts_group_add_dialog_no_btn);
		TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
		dialogTitle.setText("您确定要删除该标签吗？");

		TextView tv_title = (TextView) dialog.findViewById(R.id.contacts_group_add_dialog_tv);
		tv_title.setVisibility(View.GONE);
		btn_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A label added on this screen is only dropped from textList; remove takes just
				// the first equal entry. A stored label loses this card's link at once, without
				// waiting for Save; the label stays on other cards.
				if (textList.contains(labelName)) {
					textList.remove(labelName);
				} else {
					LabelDao.getInstance(mContext);
					LabelDao.removeCardFromLabel(cardId, labelName);
				}
				LabelDao.getInstance(mContext);
				// The stored labels are fetched again so a removed one disappears. Unsaved labels
				// are appended and the tags are redrawn, still in delete mode.
				List<String> labelNameByCard = LabelDao.getLabelNamesByCard(cardId);
				labelNameByCard.addAll(textList);
				deleteFriendTags(labelNameByCard);
				dialog.dismiss();
				// Add is enabled again once no unsaved labels remain; deleteState is not changed
				// here.
				if (textList.size() == 0) {
					addBtn.setEnabled(true);
				}
			}
		});
		btn_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
}
