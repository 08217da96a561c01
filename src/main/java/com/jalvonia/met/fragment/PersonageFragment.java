/*
 * Handles the personal page. setupView makes this fragment the click listener of six rows, and
 * onClick fills one Intent per row with its target screen and starts it. loadData does nothing, so
 * the page loads no data of its own.
 */
package com.jalvonia.met.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.BackupsDetailsActivity;
import com.jalvonia.met.activity.CallingCardDetailActivity;
import com.jalvonia.met.activity.CallingCardEditActivity;
import com.jalvonia.met.activity.CallingCardLableActivity;
import com.jalvonia.met.activity.RecommendActivity;
import com.jalvonia.met.activity.ReminderMainActivity;
import com.jalvonia.met.activity.SendGroupCardActivity;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.UserInfo;

/**
 * Page 3, "个人": the user's own entries. Each row only starts its screen.
 */
public class PersonageFragment extends BaseBottomFragment {

    public PersonageFragment() {
    }

    @Override
    public void setupView(View contentView, Bundle savedInstanceState) {
        contentView.findViewById(R.id.personal_my_card).setOnClickListener(this);
        contentView.findViewById(R.id.personal_card_tags).setOnClickListener(this);
        contentView.findViewById(R.id.personal_my_reminder).setOnClickListener(this);
        contentView.findViewById(R.id.personal_invite).setOnClickListener(this);
        contentView.findViewById(R.id.personal_backup).setOnClickListener(this);
        contentView.findViewById(R.id.personal_recommend).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View view) {
        // One Intent is filled in by the switch and started after it. An id that matches no row
        // returns before startActivity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.personal_my_card:
                // As the "my card" row of the contacts page: the editor while the own card has no
                // name or first mobile, else its detail.
                PersonCardDao.getInstance(MyApplication.getInstance());
                UserInfo own = PersonCardDao.findFirstContact();
                // The editor and the detail screen both get position 0, as does the tags screen
                // below.
                intent.putExtra("position", 0);
                // For example, an own card with a name but an empty first mobile opens the editor,
                // and so does a missing card. Only a card that has both opens the detail screen.
                if (own == null || TextUtils.isEmpty(own.getCmobile1()) || TextUtils.isEmpty(own.getName())) {
                    intent.setClass(this.context, CallingCardEditActivity.class);
                } else {
                    intent.setClass(this.context, CallingCardDetailActivity.class);
                }
                break;
            case R.id.personal_card_tags:
                intent.putExtra("position", 0);
                intent.setClass(this.context, CallingCardLableActivity.class);
                break;
            case R.id.personal_my_reminder:
                intent.setClass(this.context, ReminderMainActivity.class);
                break;
            case R.id.personal_invite:
                intent.setClass(this.context, SendGroupCardActivity.class);
                break;
            case R.id.personal_backup:
                intent.setClass(this.context, BackupsDetailsActivity.class);
                break;
            case R.id.personal_recommend:
                intent.setClass(this.context, RecommendActivity.class);
                break;
            // Reached only for an id that was not wired in setupView. The Intent has no class set
            // then, so nothing is started.
            default:
                return;
        }
        startActivity(intent);
    }
}
