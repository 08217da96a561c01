/*
 * Handles taps on dial list rows by showing the tapped contact's numbers: a contact with a number
 * list gets the contact-numbers dialog, otherwise its single number is shown as a one-item list.
 * Rows without a number are ignored unless their source matches the unknown-caller text, and in
 * the view-type-18 list the final row is skipped.
 */
package com.jalvonia.met.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvonia.met.R;
import com.jalvonia.met.adapter.ViewTypeProvider;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.util.CommUtil;

final class DialItemClickListener implements AdapterView.OnItemClickListener {
    private BaseDialListFragment fragment;

    private DialItemClickListener(BaseDialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView listView = (ListView) parent;

        // the last row of the view type 18 list is not a contact
        if (((ViewTypeProvider) fragment.listView.getAdapter()).getViewType() != 18 || position != fragment.contactsAdapter.getCount() - 1) {
            PhoneNumberModel contactInfo = (PhoneNumberModel) listView.getItemAtPosition(position);
            // getFrom is evaluated only when the number is empty, because the OR short-circuits on
            // a non-empty number.
            if (contactInfo != null && (!TextUtils.isEmpty(contactInfo.getNumber()) || contactInfo.getFrom().equals(fragment.context.getString(R.string.dialActivity_unknown_text)))) {
                if (contactInfo.getNumbers() != null && contactInfo.getNumbers().size() > 0) {
                    CommUtil.showContactNumbers(
                            fragment.getActivity().getLayoutInflater(),
                            fragment.context, contactInfo.getNumbers());
                } else {
                    String[] numberArray = {contactInfo.getNumber()};
                    CommUtil.showNumberList(fragment.getActivity().getLayoutInflater(),
                            fragment.getActivity(), numberArray);
                }
            }
        }
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    DialItemClickListener(BaseDialListFragment fragment, byte b) {
        this(fragment);
    }
}
