/*
 * Opens CallingCardEditActivity from the fragment's context, passing the whole selected contact as
 * the model extra and position 1.
 */
package com.jalvonia.met.fragment;

import android.content.Intent;
import android.view.View;

import com.jalvonia.met.activity.CallingCardEditActivity;

final class CallingCardEditClickListener implements View.OnClickListener {
    private BaseDialListFragment fragment;

    CallingCardEditClickListener(BaseDialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context,
                CallingCardEditActivity.class);
        // This putExtra overload needs PhoneNumberModel to be Serializable or Parcelable;
        // selectedContact is read at click time.
        intent.putExtra("model", fragment.selectedContact);
        intent.putExtra("position", 1);

        fragment.context.startActivity(intent);
    }

}
