/*
 * Handles a tap on a contact search row's avatar. In matchMode 1 it posts a GroupLableEvent
 * carrying the contact id and the mode on the EventBus. Otherwise it acts on the contact's source:
 * a toast for stock entries, the calling card detail screen for fromTag 1, and
 * ChatUtils.openContactDetail for fromTag 2 and 7. Any other fromTag does nothing.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.CallingCardDetailActivity;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.event.GroupLableEvent;
import com.jalvonia.met.model.PhoneNumberModel;

/**
 *item 点击事件
 * 跳转到名片详情页面
 *
 */
final class ContactItemClickListener implements View.OnClickListener {
	
	private ContactSearchAdapter adapter;
	private PhoneNumberModel contact;

	ContactItemClickListener(ContactSearchAdapter adapter, PhoneNumberModel contact) {
		super();
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		/*
		 * 搜索列表的点击触发函数
		 * 1,跳转到名片详情
		 * 2，查看股市详情
		 * 3,跳转到通讯录详情
		 */
		if (adapter.matchMode==1) {
			GroupLableEvent groupLableEvent = new GroupLableEvent();
			groupLableEvent.setSerchContactsTag(adapter.matchMode);
			groupLableEvent.setContactId(this.contact.getContactId());
			EventBus.getDefault().post(groupLableEvent);	//发布插入标签事件
		}else {
			// The source label is checked before fromTag, so a stock entry gets the toast whatever
			// its fromTag is.
			if (this.contact.getFrom().equals(adapter.context.getString(R.string.contact_from_stock))) {
				Toast.makeText(adapter.context, "股票详情", Toast.LENGTH_SHORT).show();
			}else if (this.contact.getFromTag()==1) {	//如果来源是名片
				Context context = adapter.context;
				Intent intent = new Intent(context, CallingCardDetailActivity.class);
				// A nonzero contact id becomes fromID as a string, so id 42 gives "42"; with id 0
				// the existing fromID is kept.
				if (this.contact.getContactId() != 0) {
					this.contact.setFromTag(1);
					this.contact.setFromID("" + this.contact.getContactId());
				}
				intent.putExtra("from", "view_from_contact");
				intent.putExtra("model", this.contact);
				intent.putExtra("position", 1);
				context.startActivity(intent);
			}else if (this.contact.getFromTag()==2) {
				ChatUtils.openContactDetail(adapter.context, this.contact, 88);//跳到通信详情页
			}else if (this.contact.getFromTag()==7) {	
				ChatUtils.openContactDetail(adapter.context, this.contact,88);//跳到通信详情页
			}
		}
	}

}
