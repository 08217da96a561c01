/*
 * Backs a contact list that has letter headers, round photos and label subtitles. The constructor
 * or setContacts keeps the list and derives one section label per row from its first pinyin
 * character, which getPositionForSection and getView read. setContacts also builds an empty photo
 * cache and starts ContactPhotoPreloadTask, which fills that cache off the main thread, posts
 * UpdateItemView events carrying mode and then refreshes the list. getView reads photos from the
 * cache and starts one ContactSubtitleTask per bound row.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ContactAdapter2 extends ContactAdapter3 {
    /**
     * Photos keyed by the contact id as a decimal string; null until setContacts runs, and getView
     * falls back to the default drawable while it is null.
     */
    LruCache<String, Bitmap> photoCache2;
    /**
     * Copied into both UpdateItemView events that the preload task posts.
     */
    int mode;
    private List<PhoneNumberModel> contacts;

    public ContactAdapter2(Context context, List<PhoneNumberModel> objects) {
        this.context = context;
        contacts = objects;
        // Unlike setContacts, this constructor builds no photo cache and starts no preload.
        if (contacts != null) {
            sectionLabels = null;
            sectionLabels = new String[contacts.size()];
            for (int i = 0; i < contacts.size(); i++) {
                // The label is the row's first pinyin character when it lies between 'A' and 'z'
                // in char order, otherwise "#"; e.g. "zhang" gives "z" and "3d" gives "#".
                char first = contacts.get(i).getPyName().substring(0, 1).charAt(0);
                if (first >= 'A' && first <= 'z')
                    sectionLabels[i] = contacts.get(i).getPyName().substring(0, 1);
                else
                    sectionLabels[i] = "#";
            }
        }
    }

    /**
     * Leaves contacts null, so getCount reports 0 until setContacts is called.
     */
    public ContactAdapter2() {
        super();
    }

    @Override
    public final int getViewType() {
        return 3;
    }

    /**
     * Besides rebuilding sectionLabels, this replaces the photo cache with an empty one and starts a
     * background preload.
     */
    @Override
    public final void setContacts(List<PhoneNumberModel> list) {
        // The list is kept by reference, and sectionLabels keeps one entry per row in the same
        // order.
        contacts = list;
        if (contacts != null) {
            sectionLabels = new String[contacts.size()];
            for (int i = 0; i < contacts.size(); i++) {
                char first = contacts.get(i).getPyName().substring(0, 1).charAt(0);
                if (first >= 'A' && first <= 'z')
                    sectionLabels[i] = contacts.get(i).getPyName().substring(0, 1);
                else
                    sectionLabels[i] = "#";
            }
        }
        // photo-cache
        long maxMemory = Runtime.getRuntime().maxMemory();
        // The budget is an eighth of the heap limit, counted in ContactPhotoCache's pixel units; a
        // 64 MB limit gives 8388608, or about 910 photos of 96 by 96.
        photoCache2 = new ContactPhotoCache((int) (maxMemory / 8));
        // The preload task iterates this copy, so later changes to the caller's list do not
        // disturb it.
        List<PhoneNumberModel> tmpList = new ArrayList<PhoneNumberModel>();
        if (contacts != null)
            tmpList.addAll(contacts);
        new ContactPhotoPreloadTask(this).execute(new List[]{tmpList});
    }

    /**
     * mode is set first because the preload task reads it when it starts and again when it
     * finishes.
     */
    public final void setContactsInMode(List<PhoneNumberModel> contactList, int m) {
        mode = m;
        setContacts(contactList);
    }

    @Override
    public final int getCount() {
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getPositionForSection(int section) {
        // Returns -1 when there are no labels or rows.
        if ((sectionLabels == null) || (contacts == null) || (contacts.size() <= 0))
            return -1;
        // Either of the two special section characters jumps to the top row.
        if ((section == "\u2661".toCharArray()[0]) || (section == "\u2606".toCharArray()[0]))
            return 0;
        for (int i = 0; i < sectionLabels.length; i++) {
            String sortStr = sectionLabels[i];
            // Labels are upper-cased before comparing, so section 'B' matches a "b" label; "#"
            // labels match section '#'. For labels a, b, #, section 'B' gives 1.
            char firstChar = sortStr.toUpperCase(Locale.getDefault()).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final PhoneNumberModel contact = contacts.get(position);
        ContactViewHolder3 holder = null;
        // Position 0 always gets a freshly inflated row. Its header branch below never sets
        // visibility, so the first row never reuses a row whose header was hidden.
        if ((convertView != null) && (position != 0))
            holder = (ContactViewHolder3) (convertView.getTag());
        if (holder == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.slidelistview_item, parent, false);
            holder = new ContactViewHolder3();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_right_txt);
            holder.headerView = (TextView) convertView.findViewById(R.id.lable);
            convertView.findViewById(R.id.item_right);
            // Both fields are bound to the same image view, so the photo set later replaces this
            // icon.
            holder.iconView = ((ImageView) convertView.findViewById(R.id.slide_header_img));
            holder.photoView = (CircleImageView) convertView.findViewById(R.id.slide_header_img);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.edit_check_id);
            holder.infoView = (TextView) convertView.findViewById(R.id.item_right_content_name);
            convertView.setTag(holder);
        }
        String contactName = contact.getName();
        final String pyName = contact.getPyName();
        holder.nameView.setText(contactName);
        if ((contactName != null) && (!"".equals(contactName))) {
            double temp = Math.random();
            holder.iconView.setImageResource(R.drawable.ic_shared_people);
        }

        holder.checkBox.setVisibility(View.VISIBLE);
        final int contactId = contact.getContactId();
        // The checkbox ends up hidden on every row.
        holder.checkBox.setVisibility(View.GONE);
        // currentStr is the first pinyin character, or null when there is no pinyin name.
        String currentStr = (pyName == null) || (pyName.length() <= 0) ? null
                : pyName.substring(0, 1);

        // The first row always shows a header: "#" when its first character matches the number
        // pattern (a digit, or a lone sign), otherwise the upper-cased character.
        if (position == 0)
            if (currentStr.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$"))
                holder.headerView.setText("#");
            else
                holder.headerView.setText(currentStr.toUpperCase(Locale.getDefault()));
        else {
            // Later rows hide the header when their first character equals the previous row's,
            // ignoring case, as the header shows it upper-cased.
            String previewStr = contacts.get(position - 1).getPyName().substring(0, 1);
            // For example, "li" after "Liu" hides the header, while a row starting with a digit
            // hides it too.
            if (currentStr.equalsIgnoreCase(previewStr)) {
                holder.headerView.setVisibility(View.GONE);
            } else if (currentStr.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$"))
                holder.headerView.setVisibility(View.GONE);
            else {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(currentStr.toUpperCase(Locale.getDefault()));
            }
        }

        // On a hit, the contact id is stored as the image view's tag.
        if ((photoCache2 != null) && (photoCache2.get(contactId + "") != null)) {
            holder.photoView.setImageBitmap(photoCache2.get(contactId + ""));
            holder.photoView.setTag(Integer.valueOf(contactId));
        } else {
            if ((holder.photoView.getTag() != null)
                    && !(contactId + "").equals(holder.photoView.getTag().toString())) {

            }
            // On a miss the default drawable is shown; the preload task's refresh later rebinds
            // the row with its photo.
            holder.photoView.setImageResource(R.drawable.ic_shared_people);
        }
        // A new task per bind looks up the label subtitle off the main thread and writes it into
        // this holder when done; a recycled row drops the previous contact's labels first.
        holder.infoView.setText(null);
        new ContactSubtitleTask(this, contact).execute(new ContactViewHolder3[]{holder});
        return convertView;
    }
}
