package com.jalvonia.met.fragment;

import android.provider.CallLog;
import android.view.View;

import com.easylink.view.ConfirmDialog;
import com.jalvonia.met.MyApplication;

/**
 * "是" of the delete-all dialog: removes every row of the system call log, empties the shared
 * record list, shows the empty view and closes the dialog.
 */
final class CallLogDeleteConfirmListener implements View.OnClickListener {
    private DialListFragment fragment;
    private ConfirmDialog dialog;

    CallLogDeleteConfirmListener(DialListFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
        if (MyApplication.getContactList() != null) {
            MyApplication.getContactList().clear();
        }
        if (fragment.contactsAdapter != null) {
            fragment.contactsAdapter.notifyDataSetChanged();
        }
        fragment.listView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }
}
