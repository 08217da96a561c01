/*
 * Handles a tap on a contact row's checkbox. In card-send mode it only posts a CardSendEvent for
 * the contact. Otherwise it flips the checkbox, records the new state in the adapter's
 * checkedStates under the row position, and reposts the adapter's shared pendingEvent.
 */
package com.jalvonia.met.adapter;

import android.text.TextUtils;
import android.view.View;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.event.CardSendEvent;
import com.jalvonia.met.model.PhoneNumberModel;

final class CheckClickListener implements View.OnClickListener {
   private ContactAdapter adapter;
   private PhoneNumberModel contact;
   private ItemHolder holder;
   private int position;

   CheckClickListener(ContactAdapter adapter, PhoneNumberModel contact, ItemHolder holder, int position) {
      this.adapter = adapter;
      this.contact = contact;
      this.holder = holder;
      this.position = position;
   }

   public final void onClick(View view) {
      // isEmpty also covers a null mode, so the equals call never runs on null.
      if(!TextUtils.isEmpty(this.adapter.mode) && this.adapter.mode.equals("CARD_SEND")) {
         EventBus.getDefault().post(new CardSendEvent(this.contact));
      } else {
         // The event position comes from the checkbox tag, which must hold an Integer (a missing
         // tag throws here), while checkedStates uses the position captured when the listener was
         // made.
         Integer tag = (Integer)this.holder.checkBox.getTag();
         this.adapter.pendingEvent.setCheckBoxPosition(tag.intValue());
         if(!this.holder.checkBox.isChecked()) {
            this.holder.checkBox.setChecked(true);
            this.adapter.pendingEvent.setCheckBoxState(true);
            this.adapter.checkedStates.remove(Integer.valueOf(this.position));
            int checkedPosition = this.position;
            boolean checked = this.holder.checkBox.isChecked();
            this.adapter.checkedStates.put(checkedPosition, checked);
         } else {
            this.holder.checkBox.setChecked(false);
            this.adapter.pendingEvent.setCheckBoxState(false);
            this.adapter.checkedStates.remove(Integer.valueOf(this.position));
            int uncheckedPosition = this.position;
            boolean checked = this.holder.checkBox.isChecked();
            this.adapter.checkedStates.put(uncheckedPosition, checked);
         }

         EventBus.getDefault().post(this.adapter.pendingEvent);
      }
   }
}
