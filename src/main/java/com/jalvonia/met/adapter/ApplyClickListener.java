/*
 * Click handler for a reminder row's apply button; each click starts a new ReminderTask in mode 2
 * for the reminder captured when the row was bound.
 */
package com.jalvonia.met.adapter;

import android.view.View;

import com.jalvonia.met.model.Reminder;

final class ApplyClickListener implements View.OnClickListener {
   private ReminderAdapter adapter;
   private Reminder reminder;

   ApplyClickListener(ReminderAdapter adapter, Reminder reminder) {
      this.adapter = adapter;
      this.reminder = reminder;
   }

   public final void onClick(View view) {
      (new ReminderTask(this.adapter, this.adapter.context, this.reminder, 2)).execute(new Void[0]);
   }
}
