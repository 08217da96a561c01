/*
 * Runnable that fills a contact adapter's bitmap cache with contact photos and then posts the
 * adapter's pendingEvent on EventBus. It reads the adapter's contacts, bitmapCache and
 * pendingEvent fields directly, and keys the cache by the contact id turned into a string.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.util.ContactPhotoUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class AvatarLoader implements Runnable {
   private ContactAdapter adapter;
   private Context context;

   AvatarLoader(ContactAdapter adapter, Context context) {
      this.adapter = adapter;
      this.context = context;
   }

   // Loads the photos of contacts that have one and are not cached yet, then notifies the adapter.
   public final void run() {
      // Iterates a copy, so later changes to the adapter's list do not affect this pass.
      ArrayList snapshot = new ArrayList();
      snapshot.addAll(this.adapter.contacts);
      Iterator iterator = snapshot.iterator();

      while(true) {
         while(true) {
            PhoneNumberModel contact;
            do {
               if(!iterator.hasNext()) {
                  EventBus.getDefault().post(this.adapter.pendingEvent);
                  snapshot.clear();
                  return;
               }

               contact = (PhoneNumberModel)iterator.next();
            } while(!ContactPhotoUtils.hasContactPhoto(this.context, "" + contact.getContactId()));

            if(this.adapter.bitmapCache.get("" + contact.getContactId()) == null) {
               Bitmap photo = ContactPhotoUtils.getContactPhoto(this.context, contact.getContactId());
               // A null photo is not cached, so that contact is tried again on the next run.
               if(photo != null) {
                  String key = "" + contact.getContactId();
                  this.adapter.bitmapCache.put(key, photo);
               }
            }
         }
      }
   }
}
