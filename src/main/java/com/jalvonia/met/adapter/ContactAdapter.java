/*
 * Backs a sticky-header contact picker with a checkbox on each row. getCount recomputes a section
 * letter for every contact, and the header and section methods read those letters, so they rely on
 * getCount having run first. getView binds the name, a cached avatar or a default icon, and a
 * checked state. checkedStates keeps that state per position across row recycling. Contacts whose
 * id is a key in existingContactIds are shown checked and locked; the others get a
 * CheckClickListener on the whole row. The constructor also starts an AvatarLoader on a new
 * thread, passing it this adapter.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.event.GroupLableEvent;
import com.jalvonia.met.model.PhoneNumberModel;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class ContactAdapter extends BaseAdapter implements Filterable, SectionIndexer, com.easylink.view.stickylistheaders.StickyListHeadersAdapter, ViewTypeProvider{
    private  Context context;
    LruCache<String, Bitmap> bitmapCache;
    String mode;
    List<PhoneNumberModel> contacts;
    /**
     * Only the presence of a contact id as a key is checked; the mapped values are not read here.
     */
    private HashMap<Integer, Integer> existingContactIds;
    private String[] sectionLetters;

    GroupLableEvent pendingEvent = new GroupLableEvent();
    /**
     * Keyed by list position, not contact id, so it describes rows only while the contacts list
     * keeps its order.
     */
    HashMap<Integer,Boolean> checkedStates= new HashMap<>();
	public ContactAdapter(Context context, List<PhoneNumberModel> contacts, HashMap<Integer, Integer> existingContactIds, String mode) {
		this.contacts = contacts;
		this.context = context;
		this.existingContactIds = existingContactIds;
		this.mode = mode;
		// A quarter of... no: one eighth of the maximum heap in bytes is passed as the limit,
		// while ThumbnailCache counts entries in pixels.
		this.bitmapCache = new ThumbnailCache((int) (Runtime.getRuntime().maxMemory() / 8));
		new Thread(new AvatarLoader(this, context)).start();

		}
		@Override
	public final int getViewType() {
		return 1;
	}
	@Override
	public final long getHeaderId(int position) {
		// Rows with the same uppercased letter share one header id; a "#" row gets '#', and rows
		// starting with "b" or "B" both get 'B'.
		return Character.toUpperCase(sectionLetters[position].charAt(0));
	}
	@Override
	public final View getHeaderView(int position, View convertView, ViewGroup parent) {
		View headerView = LayoutInflater.from(context).inflate(R.layout.contacts_header, parent, false);
		TextView letterView = (TextView) headerView.findViewById(R.id.TextView_alphabet);
		if (position < sectionLetters.length) {
			// Hyphens, spaces and colons are removed before the first character is taken and
			// uppercased for display.
			String letter = "" + sectionLetters[position].replaceAll("[- :]", "").charAt(0);
			letterView.setText(letter.toUpperCase(Locale.getDefault()));
		}
		return headerView;
	}

	@Override
	public final int getCount() {
		// Rebuilt on every count request. A pinyin name "li" gives 'L', which is in A–Z, so the
		// entry keeps the original "l". A name starting with a digit or other symbol gives "#".
		// Each pinyin name must be non-empty, or substring throws.
		this.sectionLetters = new String[contacts.size()];
		for (int i = 0; i < contacts.size(); i++) {
			char initialLetter = Character.toUpperCase(contacts.get(i).getPyName().substring(0, 1).charAt(0));
			if (initialLetter >= 'A' && initialLetter <= 'Z') {
				this.sectionLetters[i] = contacts.get(i).getPyName().substring(0, 1);
			} else {
				this.sectionLetters[i] = "#";
			}
		}
		return contacts == null ? 0 : contacts.size() == 0 ? 0 : contacts.size();
	}

	@Override
	public final Filter getFilter() {
		return null;
	}
	@Override
	public final Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return (long) position;
	}
	@Override
	public final int getPositionForSection(int section) {
		// -1 means the section was not found and is also returned when there are no letters or
		// contacts yet.
		if ((this.sectionLetters == null) || (contacts == null) ||(contacts.size() <= 0)) {
			return -1;
		}else if(section=="\u2661".toCharArray()[0]){
			return 0;
		} else {
			// Scans rows in order and returns the first index whose uppercased letter equals the
			// section; for example, section 'M' matches a row whose stored letter is "m".
			for (int i = 0; i < this.sectionLetters.length; i++) {
				char firstChar = this.sectionLetters[i].toUpperCase(Locale.getDefault()).charAt(0);
				// For the U+2606 section, names are tested against a pattern that accepts an
				// optional sign with an integer and optional fraction, such as "-12.5", or a bare
				// fraction such as ".5". A matching row returns its index, and a non-empty name
				// that does not match ends the search with -1.
				if (section=="\u2606".toCharArray()[0]) {
					String currentname= contacts.get(i).getName();
					if (currentname != null && currentname.length() > 0) {
						currentname.substring(0, 1);
						if(currentname.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")){
							return i;
						}else{
							return -1;
						}
	        
					}
					if(currentname != null && currentname.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")){
						return i;
					}
				}
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}
	}
	
	@Override
	public final int getSectionForPosition(int position) {
		
		return 0;
	}
	@Override
	public final Object[] getSections() {
		return null;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PhoneNumberModel contact = contacts.get(position);
		ItemHolder itemHolder;
		if (convertView == null) {
			itemHolder = new ItemHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.contact_row, null);
			itemHolder.titleText = (TextView) convertView.findViewById(R.id.contact_name);
			itemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.select_checkbox);
			itemHolder.imageView =(ImageView) convertView.findViewById(R.id.contact_avatar);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		// The "CARD_SEND" mode hides the checkbox, leaving the row itself as the click target.
		if(!TextUtils.isEmpty(mode) && mode.equals("CARD_SEND")){
			itemHolder.checkBox.setVisibility(View.GONE);
		}
		// Positions with no stored state are shown unchecked before the membership check below.
		if(checkedStates.get(position) == null){
			itemHolder.checkBox.setChecked(false);}
		else {
			itemHolder.checkBox.setChecked(checkedStates.get(position));
		}
		itemHolder.checkBox.setTag(position);
		// Existing members are forced checked and left with no row click handler. In both branches
		// the checkbox is disabled, so checking happens only through the row's CheckClickListener.
		if (existingContactIds.get(contact.getContactId()) != null) {
			itemHolder.checkBox.setChecked(true);
			itemHolder.checkBox.setEnabled(false);
			convertView.setOnClickListener(null);
		} else {
			itemHolder.checkBox.setEnabled(false);
			convertView.setOnClickListener(new CheckClickListener(this,contact,itemHolder, position));
		}
		String Text = contact.getName();
		itemHolder.titleText.setText(Text);
		// Avatars are looked up by the contact id as a string; on a miss, the shared default icon
		// is shown.
		if ((bitmapCache != null) && (bitmapCache.get("" + contact.getContactId()) != null)) {
			itemHolder.imageView.setImageBitmap(bitmapCache.get("" + contact.getContactId()));
			itemHolder.imageView.setTag(contact.getContactId());
		} else {
			if (itemHolder.imageView.getTag() != null) {
			    ("" + contact.getContactId()).equals(itemHolder.imageView.getTag().toString());
			}
			itemHolder.imageView.setImageResource(R.drawable.ic_shared_people);
		}

		// The first bind records the state just displayed, so an existing member is stored as true
		// for its position.
		if (checkedStates.get(position) == null) {
			checkedStates.put(position, itemHolder.checkBox.isChecked());
		}

		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
