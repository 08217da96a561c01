/*
 * Lets the user write a reminder, pick its time on a DateTimeWheel, and optionally tag a contact.
 * The select button opens SelectContactsMainActivity, and the chosen contact comes back as a
 * ReminderSelectContactsEvent over EventBus. Its name is inserted in red at the start of the text,
 * and the select button is disabled. A text watcher then trims the rest of the name once the user
 * breaks it and re-enables the button. Saving requires a future wheel time and non-empty text; it
 * then stores the Reminder through AlarmRemindManager, posts NewRemindEvent(0) and closes the
 * screen.
 */
package com.jalvonia.met.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.R;
import com.jalvonia.met.alarm.AlarmRemindManager;
import com.jalvonia.met.event.NewRemindEvent;
import com.jalvonia.met.event.ReminderSelectContactsEvent;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.model.ScreenInfo;
import com.jalvonia.met.model.StringHolder;
import com.jalvonia.met.view.DateTimeWheel;
import com.umeng.a.b_2;

import java.util.Calendar;

public class ReminderNewActivity extends BaseActivity {
    private TextView title;
    EditText wheel_text;
    TextView btn_select;
    /**
     * Number stored on the reminder. It comes from the contact model's number or the SMS holder's
     * second value, whichever onEvent set last.
     */
    String reminderNumber;
    PhoneNumberModel model;
    StringHolder smsModel;
    /**
     * Display name inserted into the text. For a contact model it is the name, or the number when
     * the name is empty. For an SMS holder it is the first value, or the second when the first is
     * empty.
     */
    public String selectName;
    /**
     * Set right after a name is inserted. The text watcher acts only while it is set and clears it
     * on its first trim.
     */
    boolean flag;
    private SpannableString ss;
    static int index;
    private int lengthBefore;
    private int lengthAfter;

    /**
     * Inflates the layout and wires the save and select buttons. wheel_text is only assigned here,
     * so onCreate must call this before touching that field.
     */
    private void initWheelView() {
        LayoutInflater insert = LayoutInflater.from(this);
        View view = insert.inflate(R.layout.activity_reminder_new, null);
        setContentView(view);
        wheel_text = (EditText) view.findViewById(R.id.wheel_text);
        ScreenInfo screenInfo = new ScreenInfo(this);
        final DateTimeWheel wheel = new DateTimeWheel(view);
        wheel.wheelSpacing = screenInfo.getScreenHeight();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based and is passed unchanged, so the wheel starts at the current
        // date and minute.
        wheel.setDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), calendar
                .get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        TextView btnOK = (TextView) view.findViewById(R.id.title_center_text);
        btnOK.setText("\u65b0\u5efa\u63d0\u9192");
        title = (TextView) view.findViewById(R.id.title_right_text);
        title.setText("\u4fdd\u5b58");
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long systemMillseconds = System.currentTimeMillis();
                long timeWheel = wheel.getTimestamp();
                // Rejects any time not strictly after now. For example, with now at 1000 ms and
                // the wheel at 1000 ms, the difference is 0, so the toast (duration 0, i.e.
                // LENGTH_SHORT) is shown instead of saving.
                if (systemMillseconds <= 0 || timeWheel <= 0 || timeWheel - systemMillseconds <= 0) {
                	Toast.makeText(mContext, "\u8bf7\u9009\u62e9\u63d0\u9192\u65f6\u95f4", 0).show();
                } else {
                    Reminder reminder = new Reminder();
                    reminder.setCreateTimestamp(systemMillseconds);
                    reminder.setType(0);
                    // The delay is the gap from now to the picked time: a wheel time 60000 ms
                    // after now gives a delay of 60000.
                    reminder.setDelayMillsconds(timeWheel - systemMillseconds);
                    reminder.setRemindTimestamp(timeWheel);
                    reminder.setReminderSwitch(1);
                    // The number and author id are set only after a contact was picked. The author
                    // id is the model's from-id turned into a string.
                    if(!TextUtils.isEmpty(reminderNumber)){
                        reminder.setNumber(reminderNumber);
                    }
                    if (model != null) {
                        reminder.setAuthorId(model.getFromID() + "");
                    }
                    AlarmRemindManager remind = new AlarmRemindManager();
                    String detail = wheel_text.getText().toString();
                    // With empty text nothing is saved, no message is shown and the screen stays
                    // open.
                    if (!TextUtils.isEmpty(detail)) {
                        reminder.setDetail(detail);
                        reminder.setCreateAuthorName(selectName);
                        AlarmRemindManager.save(ReminderNewActivity.this, reminder);
                        // Posted only after a successful save; the screen closes on this path
                        // alone.
                        EventBus.getDefault().post(new NewRemindEvent(0));
                        ReminderNewActivity.this.finish();
                    }

                }
            }
        });
        btn_select = (TextView) view.findViewById(R.id.btn_select);
            btn_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the caret before leaving for the contact picker. The pick returns
                    // through onEvent, not through an activity result.
                    index = wheel_text.getSelectionStart();
                    Intent it = new Intent();
                    it.setClass(ReminderNewActivity.this, SelectContactsMainActivity.class);
                    startActivity(it);

                }
            });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets onEvent receive the picker's ReminderSelectContactsEvent. It
        // is removed in onDestroy.
        EventBus.getDefault().register(this);
        initWheelView();
        String contactName = getIntent().getStringExtra("contactName");
        // Pre-fills the text from the "contactName" extra. The watcher is added only afterwards,
        // so this prefill does not reach it.
        wheel_text.setText(contactName);
        wheel_text.addTextChangedListener(mTextWatcher);
        initBackView();
    }

    /**
     * EventBus handler for the contact picker. The contact model is handled first and the SMS
     * holder second, so when both are present the SMS values win. Afterwards the cursor moves to
     * the end, flag is raised, and the select button is disabled until the name is broken.
     */
    public void onEvent(ReminderSelectContactsEvent reminderSelectContacts) {
        if (reminderSelectContacts != null) {
            if (reminderSelectContacts.getModel() != null) {
                model = reminderSelectContacts.getModel();
                if (!TextUtils.isEmpty(model.getName())) {
                    selectName = model.getName();
                } else {
                    selectName = model.getNumber();
                }
                reminderNumber = model.getNumber();
            }
            if (reminderSelectContacts.getSmsModel() != null) {
                smsModel = reminderSelectContacts.getSmsModel();
                if (TextUtils.isEmpty(reminderSelectContacts.getSmsModel().getFirst())) {
                    selectName = smsModel.getSecond();
                } else {
                    selectName = smsModel.getFirst();
                }
                reminderNumber = smsModel.getSecond();
            }
            lengthBefore = wheel_text.getText().length();
            if (!TextUtils.isEmpty(selectName)) {
                // Moving the cursor to 0 first makes the name always go at the very start of the
                // text.
                wheel_text.setSelection(0);
                Editable editable = wheel_text.getText().insert(wheel_text.getSelectionStart(), selectName + " ");
                // Colours only the first selectName.length() characters red; the trailing space
                // stays plain. The watcher fires for this edit and the insert above, but returns
                // because the text now contains selectName.
                ss = new SpannableString(editable.toString());
                ss.setSpan(new ForegroundColorSpan(Color.RED), 0, selectName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wheel_text.setText(ss);
            }
            wheel_text.setSelection(wheel_text.length());
            flag = true;
            btn_select.setClickable(false);
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Returns while the whole name is still present, so only an edit that breaks the name
            // gets past this check.
            if (s == null || !flag || s.toString().contains(selectName)) {
                return;
            } else if ("".equals(s)) {
                return;
            } else {
                flag = false;
                // Removes the name's remaining characters. For a name "abcd" inserted as "abcd x",
                // deleting its last letter leaves "abc x", contains fails, and delete(0, 3)
                // removes "abc", leaving " x" with the button clickable again. A one-character
                // name is left untouched and the button stays disabled.
                if (selectName.length() > 1) {
                    Log.i("selectName", selectName);
                    s.delete(0, selectName.toString().length() - 1);
                    btn_select.setClickable(true);
                }
            }

        }
    };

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

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
