/*
 * Fills a ContactAdapter2's photo cache off the main thread from a snapshot of its contacts. It
 * posts UpdateItemView with 1 before starting and with 0 after finishing, each time with the
 * adapter's mode, then calls notifyDataSetChanged so rows rebind with the cached photos.
 */
package com.jalvonia.met.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.event.UpdateItemView;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.util.ContactPhotoUtils;

import java.util.Iterator;
import java.util.List;

final class ContactPhotoPreloadTask extends AsyncTask {
    private ContactAdapter2 adapter;

    ContactPhotoPreloadTask(ContactAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        List cList = ((List[]) arg0)[0];
        long start = System.currentTimeMillis();
        // Contacts already in the cache or without a photo are skipped, and null bitmaps are not
        // stored.
        for (Iterator iterator = cList.iterator(); iterator.hasNext();) {
            PhoneNumberModel c = (PhoneNumberModel) iterator.next();
            // photoCache2 is read on each pass, so if setContacts replaces the cache mid-run,
            // later photos go into the new cache.
            if (ContactPhotoUtils.hasContactPhoto(adapter.context, c.getContactId() + "")
                    && (adapter.photoCache2.get(c.getContactId() + "") == null)) {
                Bitmap bitmap = ContactPhotoUtils.getContactPhoto(adapter.context,
                        c.getContactId());
                if (bitmap != null)
                    adapter.photoCache2.put(c.getContactId() + "", bitmap);
            }
        }
        long end = System.currentTimeMillis();
        // Prints the elapsed milliseconds to standard output.
        System.out.println((new StringBuilder("time:")).append(end - start).toString());
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // doInBackground always returns null, so this cast yields null.
        Integer integer = (Integer) obj;
        EventBus.getDefault().post(new UpdateItemView(0, adapter.mode));
        adapter.notifyDataSetChanged();
        super.onPostExecute(integer);
    }

    @Override
    protected final void onPreExecute() {
        EventBus.getDefault().post(new UpdateItemView(1, adapter.mode));
        super.onPreExecute();
    }
}
