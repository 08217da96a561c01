/*
 * List adapter for reminders; each row shows the reminder text, its time and its author, with view
 * and apply buttons. Both buttons start a ReminderTask for the row's reminder, and the view path
 * calls back into requestReminder from the task's background work to fetch the referenced card
 * from the server. The package-visible context field is what the click listeners pass to the task.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.RemindDao;
import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.util.CommUtil;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import com.jalvonia.met.R;

public final class ReminderAdapter extends BaseAdapter {
   Context context;
   private List<Reminder> reminders = new ArrayList();

   public ReminderAdapter(Context context, List<Reminder> reminders) {
      this.context = context;
      this.reminders = reminders;
   }

   // Fetches the card referenced by the reminder; returns "" when it has no nid or the request fails.
   String requestReminder(Reminder reminder) {
      Object result = "";
      HashMap params = new HashMap();
      JSONObject info = new JSONObject();

      String response;
      try {
         // The nid is looked up through RemindDao by the reminder's fid.
         RemindDao.getInstance(this.context);
         String nid = RemindDao.getNidByFid(reminder.getFid());
         if(nid == null) {
            return "";
         }

         // The server gets one "info" parameter holding a JSON object with the nid and the
         // reminder's author id as cid.
         info.put("nid", nid);
         info.put("cid", reminder.getAuthorId());
         params.put("info", info.toString());
         // Blocking network call; ReminderTask runs it in doInBackground, off the UI thread.
         response = CommUtil.requestApi(this.context, CommUtil.showCardAction, params);
      } catch(Exception e) {
         e.printStackTrace();
         return (String)result;
      }

      result = response.toString();
      return (String)result;
   }

   /**
    * Builds a new list with the new reminders first, so the newest batch appears at the top; the
    * list given to the constructor is not modified.
    */
   public final void prependReminders(List<Reminder> newReminders) {
      ArrayList merged = new ArrayList();
      merged.addAll(newReminders);
      merged.addAll(this.reminders);
      this.reminders = merged;
      this.notifyDataSetChanged();
   }

   public final int getCount() {
      int count;
      if(this.reminders != null) {
         count = this.reminders.size();
      } else {
         count = 0;
      }

      return count;
   }

   public final Object getItem(int position) {
      Object item;
      if(this.reminders != null) {
         item = (Reminder)this.reminders.get(position);
      } else {
         item = null;
      }

      return item;
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      ReminderViewHolder holder = null;
      Reminder reminder = (Reminder)this.reminders.get(position);
      // Rows are recycled: a holder is created once per inflated view and read back from the tag
      // afterwards.
      if(convertView == null) {
         holder = new ReminderViewHolder();
         convertView = LayoutInflater.from(this.context).inflate(R.layout.fragment_friend_reminder_item, parent, false);
         holder.viewButton = (TextView)convertView.findViewById(R.id.reminder_item_view);
         holder.nameView = (TextView)convertView.findViewById(R.id.reminder_item_name);
         holder.applyButton = (TextView)convertView.findViewById(R.id.reminder_item_apply);
         holder.timeView = (TextView)convertView.findViewById(R.id.reminder_item_time);
         holder.contentView = (TextView)convertView.findViewById(R.id.reminder_item_content);
         convertView.findViewById(R.id.reminder_item_line);
         convertView.findViewById(R.id.reminder_item_head);
         convertView.setTag(holder);
      } else {
         holder = (ReminderViewHolder)convertView.getTag();
      }

      // Empty or null content shows a fixed placeholder text instead of the prefixed content.
      if(TextUtils.isEmpty(reminder.getContent())) {
         holder.contentView.setText("这个人很懒，没有修改名片");
      } else {
         TextView contentView = holder.contentView;
         StringBuilder text = new StringBuilder("这里是提醒内容：\t\n");
         // The shown text drops "修改为" and turns "号码1" into "号码"; for example, " 号码1修改为123 "
         // becomes "号码123" after the trim.
         String content = reminder.getContent().trim().replace("修改为", "").replace("号码1", "号码");
         contentView.setText(text.append(content).toString());
         // The same text, without the 号码1 replacement, is also printed to standard output.
         PrintStream out = System.out;
         StringBuilder logText = new StringBuilder("这里是提醒内容：");
         String logContent = reminder.getContent().trim().replace("修改为", "");
         String logLine = logText.append(logContent).toString();
         out.println(logLine);
      }

      TextView timeView = holder.timeView;
      String time = ChatUtils.formatTime(reminder.getRemindTimestamp());
      timeView.setText(time);
      // A missing author name shows "未知" instead.
      if(TextUtils.isEmpty(reminder.getCreateAuthorName())) {
         holder.nameView.setText("未知");
      } else {
         TextView nameView = holder.nameView;
         String authorName = reminder.getCreateAuthorName();
         nameView.setText(authorName);
      }

      // Listeners are replaced on every bind, because a recycled row would otherwise act on the
      // reminder it showed before.
      holder.applyButton.setOnClickListener(new ApplyClickListener(this, reminder));
      holder.viewButton.setOnClickListener(new ViewClickListener(this, reminder));
      return convertView;
   }
}
