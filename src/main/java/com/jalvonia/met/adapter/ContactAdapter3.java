package com.jalvonia.met.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.easylink.view.stickylistheaders.StickyListHeadersAdapter;
import com.jalvonia.met.R;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.event.HeadPhotoEvent;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.util.ContactPhotoUtils;
import com.jalvonia.met.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Contact list adapter with sticky letter headers. When showHeader is true, list position 0 is a
 * profile row and contact i sits at position i+1.
 */
public class ContactAdapter3 extends BaseAdapter implements Filterable, SectionIndexer, StickyListHeadersAdapter, ViewTypeProvider{
    protected String[] sectionLabels;
    protected Context context;
    private boolean showHeader = true;
    private LruCache<String, Bitmap> photoCache;
    private List<PhoneNumberModel> contacts;
    private ContactListAdapter photoLoader;
    UserInfo currentUser;

    
    public ContactAdapter3(){}
    
    public ContactAdapter3(Context context){
    	this.context = context;
    	this.photoLoader = new ContactListAdapter(context);
    	photoLoader.setPhotoCache(photoCache);
    	rebuildSectionLabels();
    }
    
    /**
     * Each call makes a new cache and starts its own loader thread. The budget is an eighth of
     * maxMemory, but BitmapMemoryCache counts pixels, so a 64 MB heap allows 8,388,608 pixels.
     */
    private synchronized void startPhotoLoading() {
    	photoCache = new BitmapMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
    	rebuildSectionLabels();
    	PhotoLoadRunnable r = new PhotoLoadRunnable(this);
    	Thread loadThread = new Thread(r);
    	loadThread.start();
    }
    
    /**
     * Label 0 is the ♡ label for the profile row. Label i+1 is the first character of contact i's
     * pinyin name, or "#" when it is not A–Z. This runs on every getCount so the labels follow the
     * current list.
     */
    private void rebuildSectionLabels() {
		// The header should show the first character of each contact, so we need to build up an array of section labels based on the number of contacts in our contact array.
		if (contacts == null) {
			sectionLabels = new String[1];
		} else {
			sectionLabels = new String[contacts.size() + 1];
		}
		sectionLabels[0] = "♡";
		if (contacts != null) {
			for (int i = 0; i < contacts.size(); i++) {
				Character firstCharOfName = contacts.get(i).getPyName().substring(0, 1).charAt(0);
				// Uppercasing is only for the range test; the stored label keeps the name's own
				// case.
				firstCharOfName = Character.toUpperCase(firstCharOfName);
				// In case the contact starts with a non alphabetical character.
				if (firstCharOfName < 'A' || firstCharOfName > 'Z') {
					sectionLabels[i + 1] = "#";

				}
				else {
					sectionLabels[i + 1] = contacts.get(i).getPyName().substring(0, 1);
				}
			}
		}
		
	}
    
    /**
     * This runs on the loader thread. It walks a snapshot copy taken under the adapter lock, so
     * setContacts does not wait for the pass to end. A null list gives an empty pass. Cache keys
     * are the contact id as a string.
     */
    final void loadContactPhotos() {
		// Load all contact photos into the cache in advance
		List<PhoneNumberModel> contactToProcessThisPass = new ArrayList<PhoneNumberModel>();
		LruCache<String, Bitmap> cache;
		synchronized (this) {
			if (contacts != null) {
				contactToProcessThisPass.addAll(contacts);
			}
			cache = photoCache;
		}
    	for (PhoneNumberModel processThread : contactToProcessThisPass) {
    		if (ContactPhotoUtils.hasContactPhoto(context, processThread.getContactId()+"")) {
    			Bitmap photo = cache.get(processThread.getContactId()+"");
    			if (photo == null) {
    				photo = ContactPhotoUtils.getContactPhoto(context, processThread.getContactId());
    				if (photo != null) {
    					cache.put(processThread.getContactId()+"", photo);
    				}
    			}
    		}
    	}
    	// Sent once, after the whole pass, so listeners refresh a single time.
    	EventBus.getDefault().post(new HeadPhotoEvent(1));
    	contactToProcessThisPass.clear();
    }
    @Override
	public int getViewType() {
		return 1;
	}
    /**
     * Header ids are -2 for ♡, -4 for "我的收藏", and -3 for "#" or positions past the labels. Any
     * other label uses its character code, so neighbouring rows with the same letter share one
     * header.
     */
    @Override
	public final long getHeaderId(int position) {
		if (position < sectionLabels.length && !sectionLabels[position].equals("#")){
			if(sectionLabels[position].equals("♡")){
				return -2;
			}
			else if(sectionLabels[position].equals("我的收藏")){
				return -4;
			}
			else{
				return Character.toUpperCase(sectionLabels[position].charAt(0));	
			}
		} else {
			return -3;
		}

	}

	/**
	 * This always inflates a new view and ignores convertView. The shown letter drops hyphens,
	 * spaces and colons, then uppercases, so "-a" becomes "A".
	 */
	@Override
	public final View getHeaderView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.contact_header_view, parent, false);
		TextView sectionLetter = (TextView) convertView.findViewById(R.id.header);

		if (position < sectionLabels.length) {
			sectionLetter.setText((sectionLabels[position].replaceAll("[- :]", "").charAt(0) + "").toUpperCase(Locale.getDefault()));
		}
		return convertView;
	}

	/**
	 * Previously cached photos are discarded, because a fresh cache replaces the old one.
	 */
	public synchronized void setContacts(List<PhoneNumberModel> contacts) {
		this.contacts = contacts;
		startPhotoLoading();
	}

	@Override
	public int getCount() {
		rebuildSectionLabels();
		// With the header on, an empty or null list still counts one row.
		if (contacts == null || contacts.size() == 0)
			return showHeader ? 1 : 0;
		return showHeader ? contacts.size() + 1 : contacts.size();
	}

	@Override
	public Filter getFilter() {
		return null;
	}

	@Override
	public Object getItem(int position) {
		// Removes the profile row's offset so the position indexes into contacts.
		int newPos = position;
		if (showHeader) {
			newPos--;
		}
		return contacts.get(newPos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the first position whose uppercased label starts with section. ♡ maps to 0, and ☆
	 * maps to the first contact row. It returns -1 when there are no contacts or no label matches.
	 */
	@Override
	public int getPositionForSection(int section) {
		if(sectionLabels==null||contacts==null||contacts.size()<=0){
			return -1;
		}
			
		if(section=="♡".toCharArray()[0]){return 0;}
		
		for (int i = 0; i < sectionLabels.length; i++) {
			char firstChar = sectionLabels[i].toUpperCase(Locale.getDefault()).charAt(0);
			if(section=="☆".toCharArray()[0]){
				return showHeader?1:0;
			}
			// Check if the letter entered is the same as the label in our section array
			if (firstChar == section) {
				return i;
			}
		}
		return -1;

	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * The profile row shows the first stored user's avatar from cacheDir/ICON_<id>.jpg, only when
	 * that file exists.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 如果头位置,并且showHeader为true,就进入
		if (position == 0 && showHeader) { 
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item2, parent, false);
			CircleImageView mImageHeadView = (CircleImageView) convertView.findViewById(R.id.iv_header);
			PersonCardDao.getInstance(context);
    		UserInfo user = PersonCardDao.findFirstContact();
    		if(user!= null){
	    		if(user.getId() != null && new File(context.getCacheDir().getPath(), "/" + "ICON_" + user.getId() + ".jpg").exists()){
					mImageHeadView.setImageBitmap(BitmapFactory.decodeFile(context.getCacheDir().getPath() + "/" + "ICON_" + user.getId() + ".jpg"));								
				}
    		}	
		} else {
			if (showHeader) {
				position--;
			}
			PhoneNumberModel contact = contacts.get(position);
			ContactViewHolder4 holder;
			// If there is no view at this position on the list or the view is null we need to create it.
			if (convertView == null || position == 0) {
				// Inflate the cell layout
				convertView = LayoutInflater.from(context).inflate(R.layout.contact_cell, parent, false);

				holder = new ContactViewHolder4();
				holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
				convertView.findViewById(R.id.contact_cell_divider);
				holder.photoView = (ImageView) convertView.findViewById(R.id.head);
				holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitleText);

				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder4) convertView.getTag();
				if (holder == null) {
					// Inflate the cell layout
					convertView = LayoutInflater.from(context).inflate(R.layout.contact_cell, parent, false);

					holder = new ContactViewHolder4();
					holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
					convertView.findViewById(R.id.contact_cell_layout);
					holder.photoView = (ImageView) convertView.findViewById(R.id.head);
					holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitleText);

					convertView.setTag(holder);
				}
			}

			String name = contact.getName();
			holder.nameView.setText(name);

			// The bitmap comes from the cache keyed by the contact id; without one, the default
			// icon is shown.
			if (photoCache != null && photoCache.get(contact.getContactId()+"") != null) {
				holder.photoView.setImageBitmap(photoCache.get(contact.getContactId()+""));
				holder.photoView.setTag(contact.getContactId());
			} else {
				// No cached photo: show the default icon
				if (holder.photoView.getTag() != null && (contact.getContactId()+"").equals(holder.photoView.getTag().toString())) {

				}
				holder.photoView.setImageResource(R.drawable.icon_no_head_2);
			}

			// Labels load off the UI thread on every bind and fill the holder's subtitle when
			// done; a recycled row drops the previous contact's labels first.
			holder.subtitleView.setText(null);
			new LoadSignatureTask(this,contact).execute(new ContactViewHolder4[]{holder});
	}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}


}
