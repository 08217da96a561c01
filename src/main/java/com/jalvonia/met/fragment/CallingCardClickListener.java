/*
 * Opens CallingCardEditActivity for the selected contact's number with Myposition 1, then closes
 * the dialog that hosted the click.
 */
package com.jalvonia.met.fragment;

import android.content.Intent;
import android.view.View;

import com.easylink.view.dialog.EffectsDialog;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.activity.CallingCardEditActivity;

final class CallingCardClickListener implements View.OnClickListener
{
    private EffectsDialog dialog;
    private BaseDialListFragment fragment;

    CallingCardClickListener(BaseDialListFragment fragment, EffectsDialog phoneTypeDliaog)
    {
        this.fragment = fragment;
        this.dialog = phoneTypeDliaog;
    }

    @Override
    public void onClick(View v)
    {
        Intent it = new Intent();
        it.setClass(this.fragment.context, CallingCardEditActivity.class);
        // The activity is started from the application object rather than an activity, which is
        // why the new-task flag is required here.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("Myposition", 1);
        it.putExtra("serchNumber", this.fragment.selectedContact.getNumber());
        MyApplication.getInstance().startActivity(it);
        // Dismissal comes after startActivity, so the dialog stays open if starting the activity
        // throws.
        dialog.dismiss();
    }
}
