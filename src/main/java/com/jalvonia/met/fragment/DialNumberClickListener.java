/*
 * Removes the selected contact's number from the dial list, refreshes the contacts adapter, then
 * closes the dialog that offered the action.
 */
package com.jalvonia.met.fragment;

import android.view.View;

import com.easylink.view.dialog.EffectsDialog;

final class DialNumberClickListener implements View.OnClickListener
{
    private BaseDialListFragment fragment;
    private EffectsDialog dialog;

    DialNumberClickListener(BaseDialListFragment fragment, EffectsDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // selectedContact is read at click time and must be non-null.
        this.fragment.removeContactByNumber(fragment.selectedContact.getNumber());
        this.fragment.contactsAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
