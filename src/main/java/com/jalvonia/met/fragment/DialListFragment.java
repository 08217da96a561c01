/*
 * Dialer tab: a keypad builds a number in searchInput, which can be called, called through
 * SimOperatorHelper with index 0 or 1, texted, or used to create or extend a contact, while a list
 * below shows call records. A header popup switches the list between all, outgoing, missed and
 * incoming records or deletes the call log, reusing one lazily created CallLogAdapter. The keypad
 * is shown and hidden through keypadState, which is 11111111 after showing and 11111112 when
 * hidden. Every click is passed on to the base class after this class handles it.
 */
package com.jalvonia.met.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easylink.view.ConfirmDialog;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.AddExistContactActivity;
import com.jalvonia.met.activity.CallingCardEditActivity;
import com.jalvonia.met.adapter.CallLogAdapter;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.event.SyncCallRecordsEvent;
import com.jalvonia.met.calllog.CallLogHelper;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.util.CommUtil;
import com.jalvonia.met.util.DismissClickListener;
import com.jalvonia.met.util.SimOperatorHelper;
import com.jalvonia.met.view.PopupHelper;

import java.util.List;

public class DialListFragment extends BaseDialListFragment {
	private PopupHelper callMenu;
	/**
	 * Flipped between 11111112 and 11111111 each time the number_tips menu is opened.
	 */
	private int toggleState = 11111112;
    // 按条件查询通话记录的几个变量
    List<PhoneNumberModel> replyRecords;
    List<PhoneNumberModel> missedRecords;
    List<PhoneNumberModel> incomingRecords;

	public DialListFragment() {
	}

	@Override
	protected final void onVisible() {
		super.onVisible();
		com.umeng.a.b_2.a("拨号盘");
	}

	@Override
	protected final void onInvisible() {
		super.onInvisible();
		com.umeng.a.b_2.b("拨号盘");
	}

	@Override
	public final void onStateChanged() {
		// Toggles: a keypad in state 11111111 is hidden, and any other state shows it.
		if(this.keypadState == 11111111) {
			this.hideKeypad();
		} else {
			this.showKeypad();
		}
	}

	@Override
	public final int getTargetHeight() {
		// Returns the keypad state code itself, e.g. 11111111, not a measured height.
		return keypadState;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View view) {
		String number;
        switch (view.getId()) {
            case R.id.btn_call:
                number = this.searchInput.getText().toString();
                // An empty input shows the prompt 请输入号码！ instead of dialing; CommUtil.callNumber
                // otherwise gets the raw text, including any * or #.
                if(!TextUtils.isEmpty(number)) {
                    CommUtil.callNumber(this.context, number);
                    break;
                }

                this.showToast("请输入号码！");
                break;
            case R.id.btn_call_double0:
                // The two buttons differ only in the index, 0 or 1; the text is passed even when
                // empty.
                SimOperatorHelper.callWithSim(this.context, this.searchInput.getText().toString(), 0);
                break;
            case R.id.btn_call_double1:
                SimOperatorHelper.callWithSim(this.context, this.searchInput.getText().toString(), 1);
                break;
            case R.id.imageButton1:
                ChatUtils.playKeyTone();
                Editable ableString = this.searchInput.getEditableText();
                // Deletes the one character before the cursor, e.g. 123 with the cursor at 3
                // becomes 12; with the cursor at 0 nothing changes.
                int selectionStart = this.searchInput.getSelectionStart();
                if(selectionStart > 0) {
                    ableString.delete(selectionStart - 1, selectionStart);
                }

                break;
            case R.id.sms:
                // Opens an SMS composer addressed to the typed number via an ACTION_SENDTO smsto
                // URI; an empty input gives smsto: with no recipient.
                Uri uri = Uri.parse("smsto:" + this.searchInput.getText().toString());
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                this.context.startActivity(it);
                break;
            case R.id.create_contact:
                Intent intent = new Intent();
                intent.setClass(context, CallingCardEditActivity.class);
                // Myposition 1 is always sent, but serchNumber only when something was typed;
                // add_contact treats addExistNumber the same way.
                intent.putExtra("Myposition", 1);
                number = this.searchInput.getText().toString();
                if(number.length() > 0) {
                    intent.putExtra("serchNumber", number);
                }

                startActivity(intent);
                break;
            case R.id.add_contact:
                Intent intent1 = new Intent();
                intent1.setClass(context, AddExistContactActivity.class);
                number = this.searchInput.getText().toString();
                if(number.length() > 0) {
                    intent1.putExtra("addExistNumber", number);
                }

                startActivity(intent1);
                break;
            case R.id.item_1:
                ChatUtils.playKeyTone();
                // Each key from 0 to 9, * and # plays a key tone before appending its character.
                this.appendText("1");
                break;
            case R.id.item_2:
                ChatUtils.playKeyTone();
                this.appendText("2");
                break;
            case R.id.item_3:
                ChatUtils.playKeyTone();
                this.appendText("3");
                break;
            case R.id.item_4:
                ChatUtils.playKeyTone();
                this.appendText("4");
                break;
            case R.id.item_5:
                ChatUtils.playKeyTone();
                this.appendText("5");
                break;
            case R.id.item_6:
                ChatUtils.playKeyTone();
                this.appendText("6");
                break;
            case R.id.item_7:
                ChatUtils.playKeyTone();
                this.appendText("7");
                break;
            case R.id.item_8:
                ChatUtils.playKeyTone();
                this.appendText("8");
                break;
            case R.id.item_9:
                ChatUtils.playKeyTone();
                this.appendText("9");
                break;
            case R.id.item_star:
                ChatUtils.playKeyTone();
                this.appendText("*");
                break;
            case R.id.item_0:
                ChatUtils.playKeyTone();
                this.appendText("0");
                break;
            case R.id.item_sharp:
                ChatUtils.playKeyTone();
                this.appendText("#");
                break;
            case R.id.all:
                // Each menu option first dismisses the shared popup and sets the header text.
                this.callMenu.dismissShared();
                this.cancelText.setText(R.string.actionbar_call_all);
                // contacts is replaced with the application's contact list, which the adapter also
                // receives in the refresh below.
                this.contacts = MyApplication.getContactList();
                // The adapter is created and attached only once; after that the list is refreshed
                // in place with the full contact list.
                if (this.contactsAdapter == null) {
                    this.contactsAdapter = new CallLogAdapter(this.context, this.listView, this.topBar);
                    this.contactsAdapter.setCallRecords(this.contacts);
                    this.listView.setAdapter(this.contactsAdapter);
                }

                this.contactsAdapter.setCallRecordsAndRefresh(MyApplication.getContactList());
                break;
            case R.id.reply:
                this.callMenu.dismissShared();
                this.cancelText.setText(R.string.actionbar_call_reply);
                // Call types 2 (outgoing), 3 (missed) and 1 feed reply, missed and incoming. On a null or empty result
                // the header text changes but the list keeps its previous records.
                this.replyRecords = CallLogHelper.filterByType(2);
                if (this.replyRecords != null && this.replyRecords.size() > 0) {
                    if (this.contactsAdapter == null) {
                        this.contactsAdapter = new CallLogAdapter(this.context, this.listView, this.topBar);
                    }

                    // Unlike the all option, the filtered branches set the records and reattach
                    // the adapter to the list each time.
                    this.contactsAdapter.setCallRecords(this.replyRecords);
                    this.contactsAdapter.noop();
                    this.listView.setAdapter(this.contactsAdapter);
                }
                break;
            case R.id.miss:
                this.callMenu.dismissShared();
                this.cancelText.setText(R.string.actionbar_call_miss);
                this.missedRecords = CallLogHelper.filterByType(3);
                if (this.missedRecords != null && this.missedRecords.size() > 0) {
                    if (this.contactsAdapter == null) {
                        this.contactsAdapter = new CallLogAdapter(this.context, this.listView, this.topBar);
                    }

                    this.contactsAdapter.setCallRecords(this.missedRecords);
                    this.contactsAdapter.noop();
                    this.listView.setAdapter(this.contactsAdapter);
                }
                break;
            case R.id.in:
                this.callMenu.dismissShared();
                this.cancelText.setText(R.string.actionbar_call_in);
                this.incomingRecords = CallLogHelper.filterByType(1);
                if (this.incomingRecords != null && this.incomingRecords.size() > 0) {
                    if (this.contactsAdapter == null) {
                        this.contactsAdapter = new CallLogAdapter(this.context, this.listView, this.topBar);
                    }

                    this.contactsAdapter.setCallRecords(this.incomingRecords);
                    this.contactsAdapter.noop();
                    this.listView.setAdapter(this.contactsAdapter);
                }
                break;
            case R.id.delete:
                this.callMenu.dismissShared();
                this.cancelText.setText(R.string.call_delete_all);
                Context context = this.context;
                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setMessage("删除通话记录");
                // Nothing is deleted here: the 是 button hands the work to
                // CallLogDeleteConfirmListener, and 否 is wired to a DismissClickListener.
                confirmDialog.setPositiveButton("是", new CallLogDeleteConfirmListener(this, confirmDialog));
                confirmDialog.setNegativeButton("否", new DismissClickListener(confirmDialog));
                confirmDialog.showDialog();
                break;
            case R.id.dial_ll:
                // From the hidden state 11111112 the panel is made visible and shown, and the
                // state moves to 11111111; in either state the cursor is made visible.
                if(this.keypadState == 11111112) {
                    keypadPanel.setVisibility(View.VISIBLE);
                    this.showKeypad();
                    this.keypadState = 11111111;
                    this.searchInput.setCursorVisible(true);
                } else {
                    this.searchInput.setCursorVisible(true);
                }
                break;
            case R.id.number_tips:
                if(toggleState == 11111112) {
                    toggleState = 11111111;
                } else {
                    toggleState = 11111112;
                }
                // The menu layout is inflated fresh on each tap, and all five options are wired to
                // this fragment, so their clicks come back through this switch.
                View popupview = LayoutInflater.from(this.context).inflate(R.layout.dialer_dial_menu, (ViewGroup) getView(), false);
                // The PopupHelper is created once and kept for the dismissShared calls made by the
                // menu options.
                if(this.callMenu == null) {
                    this.callMenu = new PopupHelper();
                }

                popupview.findViewById(R.id.all).setOnClickListener(this);
                popupview.findViewById(R.id.reply).setOnClickListener(this);
                popupview.findViewById(R.id.miss).setOnClickListener(this);
                popupview.findViewById(R.id.in).setOnClickListener(this);
                popupview.findViewById(R.id.delete).setOnClickListener(this);
                PopupHelper.showSharedPopup(getActivity().findViewById(R.id.header_layout), popupview);
                break;
        }

        // Runs after every case, including handled ones, so the base class also sees each click.
        super.onClick(view);
    }

	public void onEventMainThread(SyncCallRecordsEvent event) {

		// The two sync types are checked independently: LOAD_FINISH reloads the list, and NOTIFY
		// drops matching records from contacts and redraws the adapter.
		if(event.getSyncType() == SyncCallRecordsEvent.SyncCallRecordsType.LOAD_FINISH) {

			this.listView.setVisibility(View.VISIBLE);
			this.loaded = false;
			this.loadData();
		}

		if(event.getSyncType() == SyncCallRecordsEvent.SyncCallRecordsType.NOTIFY) {
            // Walks backwards so removing an index does not shift entries not yet visited, e.g.
            // matches at 1 and 2 are removed as 2 then 1; every record with the event's number
            // goes.
            for (int i = contacts.size() - 1; i >= 0; i--) {
                PhoneNumberModel model = contacts.get(i);
                if (event.getModel().getNumber().equals(model.getNumber())) {
                    contacts.remove(i);
                }
            }
			contactsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
