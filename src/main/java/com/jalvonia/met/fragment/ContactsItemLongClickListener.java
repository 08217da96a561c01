/*
 * Opens an options dialog for a long-pressed contact row, offering to show the contact's numbers
 * or delete it. The row's item is fetched with getItem from the object returned by contactList.a()
 * and cast to PhoneNumberModel. That contact and the same dialog instance are then handed to both
 * button listeners.
 */
package com.jalvonia.met.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.easylink.view.dialog.ActionDialog;
import com.easylink.view.dialog.DialogAnimation;
import com.jalvonia.met.R;
import com.jalvonia.met.adapter.ViewTypeProvider;
import com.jalvonia.met.model.PhoneNumberModel;

final class ContactsItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    private ContactsListFragment fragment;

    ContactsItemLongClickListener(ContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // No dialog for view type 3, or for the first row under view type 1; every other row gets
        // one, e.g. position 0 under type 2.
        if ((position != 0 || ((ViewTypeProvider)this.fragment.contactList.a()).getViewType() != 1)
                && ((ViewTypeProvider)this.fragment.contactList.a()).getViewType() != 3) {
            PhoneNumberModel contact = (PhoneNumberModel)this.fragment.contactList.a().getItem(position);
            final ActionDialog dialog = ActionDialog.getInstance(this.fragment.getActivity());
            View dialogView = View.inflate(this.fragment.getActivity(), R.layout.dialog_contants_options, null);
            Button showNumbers = (Button)dialogView.findViewById(R.id.btn_show_numbers);
            Button deleteContact = (Button)dialogView.findViewById(R.id.btn_delete);
            showNumbers.setOnClickListener(new ShowNumbersClickListener(this.fragment, contact, dialog));
            deleteContact.setOnClickListener(new DeleteContactClickListener(this.fragment, contact, dialog));
            dialog.setCustomView(dialogView);
            dialog.setAnimation(DialogAnimation.Slideright);
            dialog.show();
        }
        // Returning true in every case consumes the long press, so the list does not also treat it
        // as a normal click.
        return true;
    }
}
