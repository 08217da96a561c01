/*
 * Lets the user tick phone contacts and sends them one SMS invitation carrying the user's first
 * stored card. onCreate runs initData, which loads the group list and reads the first card through
 * PersonCardDao, then initView, which wires the sticky list, side bar and live search, and only
 * after that registers on EventBus. Ticks arrive as GroupLableEvent posts and are kept by list
 * position in checkBoxSelected. The send button maps those positions to phone numbers and passes
 * the joined numbers with the composed text to CommUtil.sendSms.
 */
package com.jalvonia.met.activity;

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
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.event.GroupLableEvent;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.util.CommUtil;
import com.jalvonia.met.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发送短信邀请名片
 */
public class SendGroupCardActivity extends BaseActivity {

    // 存放所有联系人信息的变量
    private List<PhoneNumberModel> contactsList;
    private List<PhoneNumberModel> mPhoneList;
    /**
     * Contact ids shown as picked, stored as id→id and handed to ContactAdapter; it starts empty
     * here and grows only when a search result is picked.
     */
    private HashMap<Integer, Integer> map;
    /**
     * Card whose first mobile number and fkId go into the invitation text; it is loaded once in
     * initData.
     */
    private UserInfo cardModel;

    private TextView button_new_create_top; // 发送sms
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

    private void initData() {
        contactsList = mApp.getGroupList();
        map = new HashMap<Integer, Integer>();
        // Obtains the instance with the context before the static lookup; the returned instance is
        // not kept.
        PersonCardDao.getInstance(mContext);
        cardModel = PersonCardDao.findFirstContact();
    }

    private void initView() {
        button_new_create_top = (TextView) findViewById(R.id.button_new_create_top);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        // No mode string is passed and map is empty, so the list opens with nothing preselected.
        adapter = new ContactAdapter(mContext, contactsList, map, null);
        initBackView();
        button_new_create_top.setText(getResources().getString(R.string.send_sms));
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

        // 发送短信
        button_new_create_top.setOnClickListener(this);
        // 删除搜索内容按钮
        textDelete.setOnClickListener(this);

        // Only on the first touch, it hides the soft keyboard and focuses the list. Returning
        // false leaves the touch unconsumed, so the SideBar still handles it.
        sideBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View chv, MotionEvent arg1) {
                if (chv.getId() == R.id.side_bar
                        && arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    chv.performClick();
                    ChatUtils.hideKeyboard(SendGroupCardActivity.this); // 隐藏软键盘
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
                // The search adapter is created on the first text change with mode 1 and reused
                // after that.
                String s = searchbar_input.getText().toString();
                if (numSearchAdapter == null)
                    numSearchAdapter = new SearchableAdapter(
                            SendGroupCardActivity.this, s, 1);
                // Empty text restores the full list and clears old results. Otherwise the result
                // list is shown and filtered asynchronously, with one shared listener refreshing
                // items after each pass.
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
                break;
            // 发送短信
            case R.id.button_new_create_top:
                // Numbers are read by position from contactsList in the HashMap key order of the
                // ticked positions.
                List<String> contactsStr = new ArrayList<String>();
                for (Integer checkBoxId : checkBoxSelected.keySet()) {
                    // 如果checkBoxId的值不为空，说明打了钩。
                    contactsStr.add(contactsList.get(checkBoxId).getNumber());
                }
                // The text is the invite string, the card's first mobile followed by a comma, the
                // card-info string, then the share address ending in the card's fkId.
                StringBuilder message = new StringBuilder();
                message.append(getResources().getString(R.string.gm_invite));
                message.append(cardModel.getCmobile1() + ",");
                message.append(getResources().getString(R.string.info_card));
                message.append("http://api.cards.example/share/C?")
                        .append(cardModel.getFkId());
                // Ends each number with a semicolon, so two numbers give "1380;1390;". With
                // nothing ticked, phones stays null when it is passed to sendSms.
                String phones = null;
                for (int i = 0; i < contactsStr.size(); i++) {
                    phones = (phones == null ? "" : phones) + contactsStr.get(i) + ";";
                }
                CommUtil.sendSms(mContext, message.toString(), phones);
                break;
            default:
                break;
        }
        // Runs after the switch for every click, so BaseActivity also receives both handled ids
        // and any others.
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_group_card);
        initData();
        initView();
        // Registration comes after initView, so the handler below finds the adapter and views
        // already built.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
                // Every entry whose contact id matches is marked: the id goes into map, the
                // position into checkBoxSelected, the main list reappears and a toast names the
                // contact. For example, id 42 at position 7 gives map{42→42} and
                // checkBoxSelected{7→7}, so that number is included on the next send.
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
