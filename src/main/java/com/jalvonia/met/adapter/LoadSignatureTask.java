/*
 * Loads a contact's label names off the UI thread and shows them as the row's subtitle in
 * ContactAdapter3. doInBackground finds the contact's card and builds the text, and onPostExecute
 * writes it on the UI thread.
 */
package com.jalvonia.met.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.PhoneNumberModel;

import java.util.List;

final class LoadSignatureTask extends AsyncTask {
	private ContactAdapter3 adapter;
	private PhoneNumberModel contact;
	private ContactViewHolder4 contactHolder;

	LoadSignatureTask(ContactAdapter3 a,PhoneNumberModel mContact) {
		adapter = a;
		contact = mContact;
	}

	@Override
	protected final Object doInBackground(Object[] params) {

		// The holder arrives as the first execute argument and is kept for onPostExecute.
		contactHolder = ((ContactViewHolder4[]) params)[0];
		//数据库操作
		PersonCardDao.getInstance(MyApplication.getInstance());
		adapter.currentUser = PersonCardDao.findByRootId(contact.getContactId());
		if (adapter.currentUser == null) {
			// Both this empty string and the null below leave the subtitle untouched in
			// onPostExecute.
			return "";
		} 	
		LabelDao.getInstance(adapter.context);
		List<String> labels = LabelDao.getLabelNamesByCard(adapter.currentUser.getId()+"");
		if (null == labels || labels.size() <= 0) {
			return null;
		} else {
			StringBuilder sb = new StringBuilder();
			// At most three labels are joined with single spaces: a, b, c, d gives "a b c" once
			// the trailing space is dropped.
			if(labels.size()>3){labels = labels.subList(0, 3);}
			for (String labelName : labels) {
                sb.append(labelName).append(" ");
                int pos = labels.indexOf(labelName);
                if(pos == 3) break;
            }

            String space = sb.toString();
            // Drop the trailing separator
            return space.substring(0, space.length() - 1);
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		String textString = (String) result;

		// Runs on the UI thread and writes only non-empty text.
		if (!TextUtils.isEmpty(textString)) {
			contactHolder.subtitleView.setText(textString);
		}
	}
}
