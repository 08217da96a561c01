/*
 * From a contact's action dialog, shows all of that contact's numbers and closes the dialog.
 */
package com.jalvonia.met.fragment;

import android.view.View;

import com.easylink.view.dialog.ActionDialog;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.util.CommUtil;

final class ShowNumbersClickListener implements View.OnClickListener {

    /**
     * Captured when the dialog is built, unlike listeners that read the fragment's selectedContact
     * at click time.
     */
    private PhoneNumberModel contact;
    private ContactsListFragment fragment;
    private ActionDialog dialog;

    ShowNumbersClickListener(ContactsListFragment fragment, PhoneNumberModel contact, ActionDialog dialog) {
        this.fragment = fragment;
        this.contact = contact;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommUtil.showContactNumbers(fragment.getActivity().getLayoutInflater(), fragment.context, contact.getNumbers());
        dialog.dismiss();

    }
}
