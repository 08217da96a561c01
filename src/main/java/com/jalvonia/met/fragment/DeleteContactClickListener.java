/*
 * Deletes a contact after confirmation in an action dialog: the fragment removes it, it leaves the
 * application's group list, its label links are purged, the dialog closes, and an
 * UpdateLabelCountEvent asks the label page to recount.
 */
package com.jalvonia.met.fragment;

import android.view.View;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.easylink.view.dialog.ActionDialog;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.database.LabelCardDao;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.event.UpdateLabelCountEvent;
import com.jalvonia.met.model.PhoneNumberModel;

 final class DeleteContactClickListener implements View.OnClickListener {

    private PhoneNumberModel contact;
    private ContactsListFragment fragment;
    private ActionDialog dialog;

    DeleteContactClickListener(ContactsListFragment fragment, PhoneNumberModel contact, ActionDialog dialog) {
        this.fragment = fragment;
        this.contact = contact;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        fragment.deleteContact(contact);
        // List.remove(Object) matches by equals and drops only the first matching entry; if none
        // matches nothing changes.
        MyApplication.getInstance().getGroupList().remove(contact);
        //删除与此名片相关的标签;
        LabelCardDao.getInstance(fragment.context).deleteByRootId(
                contact.getContactId() + "");
        // Both purges key on the contact id converted to its decimal string, so they cover the
        // same contact.
        LabelDao.getInstance(fragment.context).deleteCardLinksByRoot(contact.getContactId() + "");
        dialog.dismiss();

        //标签页通讯录label更新
        EventBus.getDefault().post(new UpdateLabelCountEvent());
    }
}
