/*
 * Handles taps in the contacts list. In selection mode (state 16), each tap past row 0 toggles
 * that contact in selectedContacts and positionMap, keyed by position. Outside selection mode, row
 * 0 opens the user's own card when the wrapped adapter reports view type 1. Every other row opens
 * that contact's detail screen with the contact attached.
 */
package com.jalvonia.met.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.activity.CallingCardDetailActivity;
import com.jalvonia.met.activity.CallingCardEditActivity;
import com.jalvonia.met.adapter.ViewTypeProvider;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.UserInfo;

final class ContactsItemClickListener
        implements AdapterView.OnItemClickListener {
    private ContactsListFragment fragment;

    ContactsItemClickListener(ContactsListFragment paramContactsListFragment) {
        this.fragment = paramContactsListFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (this.fragment.state == 16) {
            // selection mode: toggle the tapped contact
            if (paramInt == 0)
                return;

            ContactsListFragment localContactsListFragment2 = this.fragment;
            PhoneNumberModel localPhoneNumberModel2 = (PhoneNumberModel) this.fragment.contactAdapter.getItem(paramInt);

            // A negative indexOfKey means the position is not yet selected. selectedContacts and
            // positionMap are always changed together so they stay in step.
            if (localContactsListFragment2.positionMap.indexOfKey(paramInt) < 0) {
                localContactsListFragment2.selectedContacts.add(localPhoneNumberModel2);
                localContactsListFragment2.positionMap.put(paramInt, paramInt);
            } else {
                localContactsListFragment2.selectedContacts.remove(localPhoneNumberModel2);
                localContactsListFragment2.positionMap.delete(paramInt);
            }
        } else if ((paramInt == 0) && (((ViewTypeProvider) this.fragment.contactList.getWrappedAdapter()).getViewType() == 1)) {
            // The DAO is obtained with the application instance before the static findFirstContact
            // is called.
            PersonCardDao.getInstance(MyApplication.getInstance());
            UserInfo localUserInfo = PersonCardDao.findFirstContact();
            Intent localIntent = new Intent();
            localIntent.putExtra("position", 0);
            // A missing card, an empty first mobile number or an empty name sends the user to the
            // edit screen; otherwise the detail screen opens.
            if ((localUserInfo == null) || (TextUtils.isEmpty(localUserInfo.getCmobile1())) || (TextUtils.isEmpty(localUserInfo.getName()))) {
                localIntent.setClass(this.fragment.context, CallingCardEditActivity.class);
                this.fragment.context.startActivity(localIntent);
            } else {
                localIntent.setClass(this.fragment.context, CallingCardDetailActivity.class);
                this.fragment.context.startActivity(localIntent);
            }
        } else {
            // This branch reads the item from the list's wrapped adapter, while selection mode
            // reads it from contactAdapter.
            PhoneNumberModel localPhoneNumberModel1 = (PhoneNumberModel) this.fragment.contactList.getWrappedAdapter().getItem(paramInt);
            // Tag 1 equals CallRecord.FROM_TAG_CONTACTS. fromID is the contact id as text, so id
            // 42 gives "42".
            localPhoneNumberModel1.setFromTag(1);
            localPhoneNumberModel1.setFromID(localPhoneNumberModel1.getContactId() + "");
            Intent localIntent = new Intent(this.fragment.context, CallingCardDetailActivity.class);
            if (localPhoneNumberModel1.getContactId() != 0) {
                localPhoneNumberModel1.setFromTag(1);
                localPhoneNumberModel1.setFromID(localPhoneNumberModel1.getContactId() + "");
            }
            // The detail screen gets the source marker, the model itself as a serializable extra,
            // and position 1 (the own-card path passes 0).
            localIntent.putExtra("from", "view_from_contact");
            localIntent.putExtra("model", localPhoneNumberModel1);
            localIntent.putExtra("position", 1);
            this.fragment.context.startActivity(localIntent);
        }
    }
}
