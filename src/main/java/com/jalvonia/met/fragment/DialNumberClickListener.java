package com.jalvonia.met.fragment;

import android.view.View;

import com.easylink.view.dialog.ActionDialog;

final class DialNumberClickListener implements View.OnClickListener
{
    private BaseDialListFragment fragment;
    private ActionDialog dialog;

    DialNumberClickListener(BaseDialListFragment fragment, ActionDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Removes selectedContact from the list by number, redraws, then closes the dialog.
        this.fragment.removeContactByNumber(fragment.selectedContact.getNumber());
        this.fragment.contactsAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
