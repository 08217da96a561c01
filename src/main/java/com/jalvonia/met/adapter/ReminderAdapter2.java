/*
 * Binds a reminder list to rows showing the remind time, the detail with the creator's name in red
 * in front of it, the creation time, an on/off switch, and call and message areas. Each bind
 * attaches new ReminderSwitchListener, DialClickListener and MessageClickListener objects that
 * hold the row's reminder and this adapter, whose context they use.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.model.Reminder;

import java.util.List;

/**
 * Adapter that shows the reminders
 */

public final class ReminderAdapter2 extends BaseAdapter {

	/**
	 * May be null, in which case getCount returns 0 and getItem returns null.
	 */
	private List<Reminder> reminders;
	Context context;
	private SpannableString highlight;



	public ReminderAdapter2(Context context, List<Reminder> reminders) {
		super();
		this.context = context;
		this.reminders = reminders;
	}
	/**
	 * update the dataSource
	 */
	public void setReminders(List<Reminder> reminders) {
		// Only swaps the list; rows redraw after notifyDataSetChanged.
		this.reminders = reminders;
	}
	@Override
	public int getCount() {
		return reminders != null ? reminders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return reminders != null ? reminders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Reminder reminder = reminders.get(position);
		ReminderViewHolder2 holder = null;
		// Views are looked up once per inflated row and kept in a ReminderViewHolder2 stored as
		// the row's tag.
		if (convertView == null) {		
			holder = new ReminderViewHolder2();

			convertView = LayoutInflater.from(context).inflate(R.layout.reminder_item2, parent, false);

			holder.remindTime = (TextView) convertView.findViewById(R.id.tv_remind_time);
			holder.detail = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.createTime =  (TextView) convertView.findViewById(R.id.tv_create_time);
			holder.switchIcon = (ImageView) convertView.findViewById(R.id.switch_icon_iv);
			holder.callArea = (RelativeLayout) convertView.findViewById(R.id.call_area_rlyt);
			holder.messageArea = (RelativeLayout) convertView.findViewById(R.id.message_area_rlyt);

			convertView.setTag(holder);
		} else {
			holder = (ReminderViewHolder2) convertView.getTag();
		}

		// A tap flips the reminder's current state and redraws the rows. Listeners are replaced
		// on every bind, so a recycled row never acts on an earlier reminder.
		final int reminderSwitch = reminder.getReminderSwitch();
		// Only the value 1 shows the on icon; any other value shows off.
		if(reminderSwitch==1){//判断背景
			holder.switchIcon.setImageResource(R.drawable.btn_switch_on_en);
		}else{
			holder.switchIcon.setImageResource(R.drawable.btn_switch_off_en);
		}
		/*
		 * 提醒的开关(1:开启  0：关闭)
		 * 让用户可以关闭提醒事项
		 */
		holder.switchIcon.setOnClickListener(new ReminderSwitchListener(this, reminderSwitch, reminder));

		// show the remaind time
		holder.remindTime.setText(ChatUtils.formatTimestamp(reminder.getRemindTimestamp()));

		String createAuthorName = reminder.getCreateAuthorName();
		if(!TextUtils.isEmpty(createAuthorName)){
			StringBuilder  strBuilder = new StringBuilder();

			// The name and the detail are joined by two spaces and only the name is red, so author
			// "Li" with detail "call back" gives "Li  call back" with characters 0 and 1 coloured.
			strBuilder.append(createAuthorName).append("  "+ reminder.getDetail());
			highlight = new SpannableString(strBuilder.toString());

			highlight.setSpan(new ForegroundColorSpan(Color.RED), 0, createAuthorName.length(), 
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的区域
			holder.detail.setText(highlight); 
			
		}else{
			
			holder.detail.setText(reminder.getDetail());
		}

		holder.createTime.setText(ChatUtils.formatTimestamp(reminder.getCreateTimestamp()));
		
		/*
		 * 快速拨打
		 */
		holder.callArea.setOnClickListener(new DialClickListener(this, reminder));
		/*
		 * 快速发送短信
		 */
		holder.messageArea.setOnClickListener(new MessageClickListener(this, reminder));


		return convertView;
	}
}
