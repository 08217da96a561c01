/*
 * Opens AddExistContactActivity for the contact currently selected in the dial list fragment,
 * passing that contact's number as the addExistNumber extra.
 */
package com.jalvonia.met.fragment;

import android.content.Intent;
import android.view.View;

import com.jalvonia.met.activity.AddExistContactActivity;

final class AddExistContactClickListener implements View.OnClickListener
{
    private BaseDialListFragment fragment;

    AddExistContactClickListener(BaseDialListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(fragment.context, AddExistContactActivity.class);
        // selectedContact is read when the click happens, not when the listener is built, so it
        // must be set and non-null by then.
        intent.putExtra("addExistNumber", fragment.selectedContact.getNumber());
        fragment.startActivity(intent);
    }

}
