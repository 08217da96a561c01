package com.jalvonia.met.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.model.PhoneNumberModel;

import java.util.List;

/**
 * Loads the address-book contacts (MyApplication.getGroupList) into the contacts page. While the
 * shared list is still empty the page keeps its spinner and a later SyncContactEvent loads again;
 * once contacts are shown, loading stays set until that event clears it.
 */
final class ContactsLoader extends AsyncTask<String, Void, List<PhoneNumberModel>> {
    private ContactsListFragment fragment;

    ContactsLoader(ContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.loading = true;
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<PhoneNumberModel> doInBackground(String... params) {
        return MyApplication.getGroupList();
    }

    @Override
    protected void onPostExecute(List<PhoneNumberModel> list) {
        if (list != null) {
            fragment.contactAdapter.setContacts(list);
        }
        fragment.contacts = list;
        int count = list == null ? 0 : list.size();
        if (count > 0) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.contactList.a() == null || fragment.contactList.a() == fragment.contactAdapter) {
            fragment.contactList.a(fragment.contactAdapter);
        }
        fragment.contactAdapter.notifyDataSetChanged();
        fragment.searchBox.setHint("共有" + count + "个联系人");
        fragment.loading = count > 0;
    }
}
