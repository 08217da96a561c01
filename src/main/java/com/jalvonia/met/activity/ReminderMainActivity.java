/*
 * Hosts one of two reminder lists, chosen by the REMINDER_TYPE intent extra. A value of 1 shows
 * FriendReminderFragment and hides the right title button. Any other value, including the default
 * 0, shows MyReminderFragment and turns that button into an entry for creating a reminder. A click
 * on the right title text opens ReminderNewActivity, and onPause and onResume each forward to b_2.
 */
package com.jalvonia.met.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.fragment.FriendReminderFragment;
import com.jalvonia.met.fragment.MyReminderFragment;
import com.umeng.a.b_2;

public class ReminderMainActivity extends BaseActivity {
    /**
     * Intent extra key read in onCreate. Callers pass 1 for friend reminders; anything else shows
     * the user's own reminders.
     */
    public static final String REMINDER_TYPE_TAG = "REMINDER_TYPE";
    private int REMINDER_TYPE = 0;
    private RelativeLayout alert_img_rl;
    private RelativeLayout my_alert_img_rl;
    private FrameLayout reminder_content_fm;
    private TextView myReminderNew;
    private TextView titleMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_main);
        // The field's initial 0 serves as the default, so an intent without the extra shows
        // MyReminderFragment.
        REMINDER_TYPE = getIntent().getIntExtra(REMINDER_TYPE_TAG, REMINDER_TYPE);
        initBackView();
        initView();
    }

    private void initView() {
        alert_img_rl = (RelativeLayout) findViewById(R.id.alert_img_rl);
        my_alert_img_rl = (RelativeLayout) findViewById(R.id.my_alert_img_rl);
        reminder_content_fm = (FrameLayout) findViewById(R.id.reminder_content_fm);
        titleMessage = (TextView) findViewById(R.id.title_right_text);
        mBack.setVisibility(View.VISIBLE);
        if (REMINDER_TYPE == 1) {
            ((TextView) findViewById(R.id.title_center_text)).setText(getString(R.string.reminder_friend_title));
            // INVISIBLE hides the view but keeps its space in the title bar. An invisible view
            // receives no taps, so the click listener set below never fires in this mode.
            findViewById(R.id.title_right_text).setVisibility(View.INVISIBLE);
            manager.beginTransaction().add(R.id.reminder_content_fm, new FriendReminderFragment(this)).commit();
        } else {
            ((TextView) findViewById(R.id.title_center_text)).setText(getString(R.string.reminder_title));
            // This is the same view as titleMessage, so it gets a listener here and again below.
            // The second call just replaces the first with the same activity.
            myReminderNew = (TextView) findViewById(R.id.title_right_text);
            myReminderNew.setText(getString(R.string.reminder_new));
            myReminderNew.setOnClickListener(this);
            manager.beginTransaction().add(R.id.reminder_content_fm, new MyReminderFragment(this)).commit();
        }
        titleMessage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle the click before the title-button check below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_right_text:
                // Reached only in the MyReminderFragment mode, because the button is invisible
                // otherwise.
                startActivity(new Intent(this, ReminderNewActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
    	super.onPause();
        b_2.a(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		b_2.b(this);
	}
}
