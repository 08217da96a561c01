/*
 * Builds the subtitle for one ContactAdapter2 row from the labels on the contact's card, in the
 * background. It stores the holder passed to execute, finds the card by the contact id, then the
 * card's label names, and shows the result in the holder's infoView on the main thread.
 */
package com.jalvonia.met.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.UserInfo;

import java.util.Iterator;
import java.util.List;

final class ContactSubtitleTask extends AsyncTask {
    private ContactAdapter2 adapter;
    private PhoneNumberModel contact;
    private ContactViewHolder3 holder;

    ContactSubtitleTask(ContactAdapter2 adapter, PhoneNumberModel contact) {
        super();
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    protected final Object doInBackground(Object[] holders) {
        // The holder is captured here so that onPostExecute can write to it.
        holder = ((ContactViewHolder3[]) holders)[0];
        PersonCardDao.getInstance(MyApplication.getInstance());
        UserInfo user = PersonCardDao.findByRootId(contact.getContactId());
        // No card gives an empty string and a card with no labels gives null; onPostExecute
        // ignores both, so infoView keeps the text cleared by getView.
        if (user == null) {
            return "";
        } else {
            LabelDao.getInstance(adapter.context);
            List<String> labelsList = LabelDao.getLabelNamesByCard(user.getId() + "");
            if ((labelsList == null) || (labelsList.size() <= 0)) {
                return null;
            } else {
                StringBuilder sb = new StringBuilder();
                // at most three labels, separated by spaces
                List tmpList = labelsList.size() > 3 ? labelsList.subList(0, 3) : labelsList;
                for (Iterator iterator = tmpList.iterator(); iterator.hasNext();) {
                    String s = (String) iterator.next();
                    sb.append(s).append(" ");
                }
                String result = sb.toString();
                // Drops the trailing space added after the last label.
                return result.substring(0, result.length() - 1);
            }
        }
    }

    @Override
    protected final void onPostExecute(Object info) {
        String infoStr = (String) info;
        if (!TextUtils.isEmpty(infoStr))
            holder.infoView.setText(infoStr);
    }

}
