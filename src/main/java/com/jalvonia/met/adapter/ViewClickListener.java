/*
 * Click handler for a reminder row's view button; each click starts a new ReminderTask in mode 0,
 * which fetches and opens the reminder's card.
 */
package com.jalvonia.met.adapter;

import android.view.View;

import com.jalvonia.met.model.Reminder;

final class ViewClickListener implements View.OnClickListener {
   private ReminderAdapter adapter;
   private Reminder reminder;

   ViewClickListener(ReminderAdapter adapter, Reminder reminder) {
      this.adapter = adapter;
      this.reminder = reminder;
   }

   public final void onClick(View view) {
      (new ReminderTask(this.adapter, this.adapter.context, this.reminder, 0)).execute(new Void[0]);
   }
}
