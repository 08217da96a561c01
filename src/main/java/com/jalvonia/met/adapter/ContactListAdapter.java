/*
 * Binds a plain contact list, with a name and photo on each row and no letter header, for a list
 * view with a letter bar. Contacts and the photo cache arrive through setters, are kept by
 * reference and may be null: a null list shows no rows, and a null cache leaves each row's photo
 * view as it was. Photos are looked up by the contact id as a decimal string, the same key
 * ContactAdapter2 uses for its photoCache2.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.model.PhoneNumberModel;

import java.util.List;

public final class ContactListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private LruCache<String, Bitmap> photoCache;
    private List<PhoneNumberModel> contacts;

    public ContactListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Kept by reference; getView reads from it but never writes to it.
     */
    public final void setPhotoCache(LruCache<String, Bitmap> photoCache2) {
        this.photoCache = photoCache2;
    }

    /**
     * The caller's list is kept by reference; the caller refreshes the list view.
     */
    public final void setContacts(List<PhoneNumberModel> contacts) {
        this.contacts = contacts;
    }

    /**
     * For the letter bar: the first row whose pinyin name starts with the section character, or
     * -1.
     */
    @Override
    public final int getPositionForSection(int section) {
        // getCount returns 0 for a null list, so the loop also covers that case. Rows with an
        // empty or null pinyin name are skipped.
        for (int i = 0; i < getCount(); i++) {
            String pyName = contacts.get(i).getPyName();
            if (pyName != null && pyName.length() > 0 && Character.toUpperCase(pyName.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Every position reports section 0, and getSections reports none.
     */
    @Override
    public final int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public final Object[] getSections() {
        return null;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return contacts != null ? contacts.size() : 0;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        // Returns null when no list is set.
        return contacts != null ? contacts.get(position) : null;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final PhoneNumberModel contact = contacts.get(position);

        ContactItemHolder holder = null;
        // Row 0 is always inflated fresh; other rows reuse the holder stored in the view tag.
        if (convertView == null || position == 0) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.slidelistview_item, parent, false);
            holder = new ContactItemHolder();
            holder.hiddenView = (TextView) convertView
                    .findViewById(R.id.lable);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.item_right_txt);
            holder.photoView = ((ImageView) convertView
                    .findViewById(R.id.slide_header_img));
            convertView.setTag(holder);
        } else {
            holder = (ContactItemHolder) convertView.getTag();
        }

        if (photoCache != null) {
            // The lookup runs twice, once to test and once to fetch, both with the same key.
            if (photoCache.get(contact.getContactId() + "") != null) {
                holder.photoView.setImageBitmap(photoCache.get(contact
                        .getContactId() + ""));
                // The tag records which contact's photo the view shows.
                holder.photoView.setTag(Integer.valueOf(contact
                        .getContactId()));
            } else {
                if ((holder.photoView.getTag() != null)
                        && !(contact.getContactId() + "").equals(holder.photoView
                        .getTag().toString())) {
                    holder.photoView
                            .setImageBitmap(null);

                }

                double temp = Math.random();
                // Any miss ends on the default drawable, whatever the tag held.
                holder.photoView
                        .setImageResource(R.drawable.ic_shared_people);

            }
        }
        // Hidden on every row, so this list never shows letter headers.
        holder.hiddenView.setVisibility(View.GONE);
        String contactName = contact.getName();
        holder.nameView.setText(contactName);
        return convertView;
    }

}
