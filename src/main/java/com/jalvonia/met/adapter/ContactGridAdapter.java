/*
 * Shows a label's members in a grid followed by two fixed tiles: add, then delete. getView
 * inflates a fresh cell every time and fills a member's photo from bitmapCache. Each photo view is
 * tagged "hard", "add" or "delete" so that AddDeleteClickListener can tell the tiles apart.
 * editMode reveals a delete icon on each member, and GroupLabelClickListener uses it with the cell
 * position and groupId. loadBitmaps fills the cache synchronously on the calling thread, from the
 * constructor and from setContacts.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.util.ContactPhotoUtils;

import java.util.ArrayList;
import java.util.List;

public final class ContactGridAdapter extends BaseAdapter {
	List<PhoneNumberModel> contacts;
	private LayoutInflater inflater;
	Context context;
	private LruCache<String, Bitmap> bitmapCache;
	String groupId;
	/**
	 * Volatile so a write from any thread is visible to the next getView; setEditMode alone does
	 * not refresh the grid.
	 */
	private volatile boolean editMode = false;

	public ContactGridAdapter(Context context,List<PhoneNumberModel> contacts,String groupId) {
		this.contacts = contacts;
		this.groupId = groupId;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.bitmapCache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 8));
		loadBitmaps();
	}

	private void loadBitmaps() {
		// Iterates over a copy so the loop does not run over the contacts list object directly.
		List<PhoneNumberModel> tempContacts = new ArrayList<>();
		tempContacts.addAll(contacts);
		for (PhoneNumberModel contact : tempContacts) {
			// Photos already cached by contact id are not decoded again, and a null decode leaves
			// no entry, so the default icon is used.
			if (ContactPhotoUtils.hasContactPhoto(context,"" + contact.getContactId())) {
				if (bitmapCache.get("" + contact.getContactId()) == null) {
					Bitmap bp = ContactPhotoUtils.getContactPhoto(context,contact.getContactId());
					if (bp != null) {
						bitmapCache.put("" + contact.getContactId(), bp);
					}
				}
			}
		}
	}

	/**
	 * Photos are loaded before notifyDataSetChanged so the redrawn cells can find them in the
	 * cache.
	 */
	public void setContacts(List<PhoneNumberModel> contacts) {
		this.contacts = contacts;
		loadBitmaps();
		notifyDataSetChanged();
	}
	
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	
	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public int getCount() {
			// The two extra cells are the tiles; for example, 3 members give 5 cells, where 0–2
			// are members, 3 is add and 4 is delete.
			return contacts.size() + 2;
	}
	@Override
	public Object getItem(int position) {
		// The tiles have no model object, so positions at or past contacts.size() return null.
		if (position < contacts.size()) {
			return contacts.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (inflater != null) {
			// A new cell is inflated on each call and convertView is ignored, so every cell gets
			// fresh tags and listeners for its current position.
			View convertView1  = this.inflater.inflate(R.layout.grid_item, null);
			final ImageView photoView = (ImageView)convertView1.findViewById(R.id.lable_member_image);
			TextView nameView = (TextView)convertView1.findViewById(R.id.lable_member_name);
			final ImageView deleteIcon = (ImageView)convertView1.findViewById(R.id.lable_delete_image);
			if (position < contacts.size()) {
				PhoneNumberModel contact = contacts.get(position);
				if ((bitmapCache != null) && (bitmapCache.get("" + contact.getContactId()) != null)) {
					photoView.setImageBitmap(bitmapCache.get("" + contact.getContactId()));
				} else {
					photoView.setImageResource(R.drawable.ic_shared_people);
				}
				nameView.setText(contact.getName());
				// "hard" matches neither tag that AddDeleteClickListener acts on, so tapping a
				// member photo posts no event.
				photoView.setTag("hard");
				if (editMode) {
					deleteIcon.setVisibility(View.VISIBLE);
				} else {
					deleteIcon.setVisibility(View.GONE);
				}
			} else if (position == contacts.size()) {
				photoView.setImageResource(R.drawable.ic_shared_add);
				photoView.setTag("add");
				nameView.setText("添加");
				deleteIcon.setVisibility(View.GONE);
			} else if (position == contacts.size() + 1) {
				photoView.setImageResource(R.drawable.ic_shared_del);
				photoView.setTag("delete");
				nameView.setText("删除");
				deleteIcon.setVisibility(View.GONE);
			}
			// Attached to every cell with its position, but the icon is visible only on member
			// cells in edit mode.
			deleteIcon.setOnClickListener(new GroupLabelClickListener(this,position));

			photoView.setOnClickListener(new AddDeleteClickListener(photoView));
			return convertView1 ;
		} else {
			return null;
		}
	}

	
}
