/*
 * Finishes a contact load on the UI thread. It shows the progress bar before the task runs and
 * passes the first parameter through doInBackground unchanged. It then stores the items in the
 * fragment's contactAdapter, records the result and refreshes the given adapter.
 */
package com.jalvonia.met.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;

import com.jalvonia.met.model.PhoneNumberModel;

import java.util.List;

/**
 * Raw AsyncTask. The first element of params (an Integer) becomes the fragment's
 * loadResult.
 */
final class ContactsLoadTask extends AsyncTask
{
    private ContactsListFragment fragment;
    private List<PhoneNumberModel> items;
    private ArrayAdapter<String> adapter;

    public ContactsLoadTask(ContactsListFragment fragment, List items, ArrayAdapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Object[] resultSet = params;
        // The adapter's data is swapped in onPostExecute, on the UI thread that draws the list.
        return resultSet[0];
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result must be an Integer; a null one passes this cast but throws when unboxed into
        // the int loadResult.
        Integer resultSet = ((Integer) result);
        this.fragment.progressBar.setVisibility(View.GONE);
        // setContacts receives the list held since construction, not anything computed in the
        // background.
        this.fragment.contactAdapter.setContacts(this.items);
        this.fragment.contactAdapter.notifyDataSetChanged();
        this.fragment.loadResult = resultSet;
        this.adapter.notifyDataSetChanged();
        this.fragment.progressBar.setVisibility(View.GONE);
        super.onPostExecute(resultSet);
    }

    @Override
    protected final void onPreExecute() {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
