/*
 * Lets the user tick contacts from the app's group list, either to bind them to a card label or,
 * when started with from=CARD_SEND, to pick a card to send. onCreate registers on EventBus, then
 * initData reads the list and intent extras, and initView wires the sticky list, side bar and live
 * search. Ticks arrive as GroupLableEvent posts and are kept by list position in checkBoxSelected.
 * The save button turns those positions into contact ids and stores them under the label, while a
 * CardSendEvent ends the screen with the chosen model instead.
 */
package com.jalvonia.met.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.R;
import com.jalvonia.met.adapter.ContactAdapter;
import com.jalvonia.met.adapter.SearchableAdapter;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.LabelCardDao;
import com.jalvonia.met.event.CardSendEvent;
import com.jalvonia.met.event.GroupLableEvent;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.view.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectContactsActivity extends BaseActivity {

	// 存放所有联系人信息的变量
	private List<PhoneNumberModel> contactsList;
	private List<PhoneNumberModel> mPhoneList;
	/**
	 * Contact ids already bound to the label, stored as id→id and handed to ContactAdapter; it
	 * also grows when a search result is picked.
	 */
	private HashMap<Integer, Integer> map;

	private TextView button_new_create_top; // 保存button
	private TextView title_center_text; // 顶部titler
	private ContactAdapter adapter; // 联系人适配器
	private String labelName; // 卡片标签

	StickyListHeadersListView contacts_list; // 联系人列表
	EditText searchbar_input; // 搜索输入框
	TextView textDelete; // 联系人搜索界面的删除搜索内容按钮
	ListView search_list; // 搜索内容
	View contacts_part; // 联系人主界面部分（搜索时隐藏）

	private TextView show_letters_dialog;
	private SideBar sideBar;

	SearchableAdapter numSearchAdapter;// 联系人搜索适配器
	Filter.FilterListener filterListener;

	// 被选中的联系人在列表中的位置
	private HashMap<Integer, Integer> checkBoxSelected = new HashMap<Integer, Integer>();

	/**
	 * Fills the fields that initView builds the adapter from, so it must run first. With no
	 * "mPhoneList" extra, map stays empty and nothing starts preselected.
	 */
	private void initData() {
		contactsList = mApp.getGroupList();
		labelName = getIntent().getStringExtra("name");
		mPhoneList = (List<PhoneNumberModel>) getIntent().getSerializableExtra(
				"mPhoneList");
		map = new HashMap<Integer, Integer>();
		if (mPhoneList != null) {
			for (PhoneNumberModel s : mPhoneList) {
				map.put(s.getContactId(), s.getContactId());
			}
		}
		
	}

	private void initView() {
		button_new_create_top = (TextView) findViewById(R.id.button_new_create_top);
		title_center_text = (TextView) findViewById(R.id.title_center_text);
		// In CARD_SEND mode the title changes and the save button is hidden, so the label-binding
		// branch of onClick cannot be reached; the adapter also gets the mode string. Any other or
		// missing "from" value uses label mode.
		if (getIntent() != null
				&& !TextUtils.isEmpty(getIntent().getStringExtra("from"))
				&& getIntent().getStringExtra("from").equals("CARD_SEND")) {
			title_center_text.setText("发送名片");
			button_new_create_top.setVisibility(View.GONE);
			adapter = new ContactAdapter(mContext, contactsList, map,
					"CARD_SEND");
		} else {
			adapter = new ContactAdapter(mContext, contactsList, map, null);
		}
		initBackView();
		button_new_create_top.setText(getResources().getString(R.string.save));
		searchbar_input = (EditText) findViewById(R.id.searchbar_input);
		contacts_part = findViewById(R.id.contacts_part);
		contacts_list = (StickyListHeadersListView) findViewById(R.id.contacts_list);
		show_letters_dialog = (TextView) findViewById(R.id.show_letters_dialog);
		search_list = (ListView) findViewById(R.id.search_listview);
		textDelete = (TextView) findViewById(R.id.contacts_search_edit_delete);

		contacts_list.setAdapter(adapter);
		sideBar = (SideBar) findViewById(R.id.side_bar);
		sideBar.setListView(contacts_list);
		sideBar.setOverlayView(show_letters_dialog);

		// 保存
		button_new_create_top.setOnClickListener(this);
		// 删除搜索内容按钮
		textDelete.setOnClickListener(this);

		sideBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View chv, MotionEvent arg1) {
				// Only on the first touch, it hides the soft keyboard and moves focus to the list.
				// Returning false leaves the event unconsumed, so the SideBar still handles the
				// drag itself.
				if (chv.getId() == R.id.side_bar
						&& arg1.getAction() == MotionEvent.ACTION_DOWN) {
					chv.performClick();
					ChatUtils.hideKeyboard(SelectContactsActivity.this); // 隐藏软键盘
					contacts_list.requestFocus();
				}
				return false;
			}
		});

		// 输入框文字变化
		searchbar_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
										int arg3) {
				// Reads the field's full text rather than cs. The search adapter is created on the
				// first change with mode 1 and reused after that.
				String s = searchbar_input.getText().toString();
				if (numSearchAdapter == null)
					numSearchAdapter = new SearchableAdapter(
							SelectContactsActivity.this, s, 1);
				// Clearing the text swaps back to the full list and empties old results. Non-empty
				// text shows the result list and filters asynchronously; one shared listener
				// refreshes the items each time a filter pass completes.
				if (TextUtils.isEmpty(s)) {
					search_list.setVisibility(View.GONE);
					contacts_part.setVisibility(View.VISIBLE);
					textDelete.setVisibility(View.GONE);
					numSearchAdapter.clearItems();
				} else {
					search_list.setVisibility(View.VISIBLE);
					contacts_part.setVisibility(View.GONE);
					textDelete.setVisibility(View.VISIBLE);
					search_list.setAdapter(numSearchAdapter);
					if (filterListener == null)
						filterListener = new Filter.FilterListener() {

							@Override
							public void onFilterComplete(int count) {
								numSearchAdapter.refreshItems();
								numSearchAdapter.notifyDataSetChanged();
							}
						};
					numSearchAdapter.getFilter().filter(s, filterListener);

				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
										  int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 删除搜索内容
		case R.id.contacts_search_edit_delete:
			searchbar_input.clearFocus();
			searchbar_input.setText("");
			break; // 保存
		case R.id.button_new_create_top:
			// Builds a single-entry map from the label name to the selected contact ids as
			// strings, read by position from contactsList in HashMap key order. For example,
			// ticked positions 0 and 3 give the ids of those two contacts. The dao binds them with
			// flag 1, and the label name is returned with RESULT_OK.
			Map<String, List<String>> map = new HashMap<String, List<String>>();
			List<String> contactsId = new ArrayList<String>();
			for (Integer checkBoxId : checkBoxSelected.keySet()) {
				// 如果checkBoxId的值不为空，说明打了钩。
				contactsId.add(contactsList.get(checkBoxId).getContactId()
						+ "");
			}
			map.put(labelName, contactsId);
			LabelCardDao mLabeCardDao = LabelCardDao
					.getInstance(mContext);
			mLabeCardDao.bindCardsToLabels(map, 1);
			Intent intent = new Intent();
			intent.putExtra("name", labelName);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_group_card);
		EventBus.getDefault().register(this);
		initData();
		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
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

	/**
	 * Ends the screen with result code 50 and the event's model; events without a model are
	 * ignored.
	 */
	public void onEvent(CardSendEvent cardSendEvent) {
		if (cardSendEvent.getModel() != null) {

			Intent intent1 = new Intent();
			intent1.putExtra("model", cardSendEvent.getModel());
			setResult(50, intent1);
			finish();
		}
	}

	/**
	 * One event can carry three independent cases. contactId and position both -1 means redraw
	 * only. A checkBoxPosition other than -1 adds or removes that position according to
	 * checkBoxState. serchContactsTag 1 means a search result was picked.
	 */
	public void onEvent(GroupLableEvent groupLableEvent) {
		if (groupLableEvent instanceof GroupLableEvent) {
			// 刷新列表
			if (groupLableEvent.getContactId() == -1
					&& groupLableEvent.getPosition() == -1) {
				adapter.notifyDataSetChanged();
			}
			if (groupLableEvent.getCheckBoxPosition() != -1) {
				if (groupLableEvent.getCheckBoxState()) {
					checkBoxSelected.put(groupLableEvent.getCheckBoxPosition(),
							groupLableEvent.getCheckBoxPosition());
				} else {
					checkBoxSelected.remove(groupLableEvent.getCheckBoxPosition());
				}
			}

			if (groupLableEvent.getSerchContactsTag() == 1) {
				search_list.setVisibility(View.GONE);
				// Marks every list entry whose contact id matches: the id goes into map, the
				// position into checkBoxSelected, the main list reappears and a toast names the
				// contact. For example, id 42 at position 7 gives map{42→42} and
				// checkBoxSelected{7→7}.
				for (int i = 0; i < contactsList.size(); i++) {
					if (contactsList.get(i).getContactId() == groupLableEvent
							.getContactId()) {
						map.put(groupLableEvent.getContactId(),
								groupLableEvent.getContactId());
						adapter.notifyDataSetChanged();
						contacts_part.setVisibility(View.VISIBLE);
						checkBoxSelected.put(i, i);
						showToast(contactsList.get(i).getName() + " 已选中");
					}

				}
			}

		}
	}
}
