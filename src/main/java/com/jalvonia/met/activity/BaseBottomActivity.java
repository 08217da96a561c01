/*
 * Base activity for a four-tab screen whose bottom bar, title bar and ViewPager are kept in step
 * by updateBottomView. Tab changes come from bottom-bar clicks, from pager swipes and from
 * NotifyGoToPositionForFragment events, and also from switchFragment. All of them go through
 * updateBottomView, which restyles the bars, moves the pager and records currentPosition. Swipes
 * are deferred through myRunnable so that only the last selected page is applied. Pager fragments
 * are found by the tag getFragmentName builds. Reminder events drive the new-message dot, and the
 * back key needs two presses within three seconds to quit.
 */
package com.jalvonia.met.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.easylink.view.slidingmenu.SlidingMenu;
import com.jalvonia.met.R;
import com.jalvonia.met.adapter.MyFragmentPageAdapter;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.event.NewRemindEvent;
import com.jalvonia.met.event.NotifyGoToPositionForFragment;
import com.jalvonia.met.model.Reminder;
import com.jalvonia.met.fragment.BaseDialListFragment;
import com.jalvonia.met.fragment.ContactsListFragment;
import com.jalvonia.met.fragment.DialListFragment;
import com.jalvonia.met.fragment.MenuGroupFargment;
import com.jalvonia.met.util.SimInfo;
import com.jalvonia.met.util.SimOperatorHelper;
import com.jalvonia.met.service.PhoneStateListenerService;
import com.jalvonia.met.view.DepthPageTransformer;
import com.jalvonia.met.view.PopupHelper;
import com.umeng.a.b_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses rely on onCreate having run, since it assigns viewPager, sm and the bottom views that
 * the click, page and event handlers all dereference.
 */
public abstract class BaseBottomActivity extends BaseActivity {

    private TextView title_more_tv;
    private Toast toast;
    private CountDownTimer countDownTimer;
    private ImageView groups_contacts_txt;
    private View title_normal;
    private View title_add;
    private RelativeLayout rl_keyboard;
    private TextView id_number_showtext;
    private ImageView img_dialbtn;
    private ImageView dimissBoard;
    protected SimOperatorHelper dualSimUtils;
    /**
     * Armed by the first back press and cleared by countDownTimer's onFinish; checkQuit exits only
     * while it is true. It is volatile because both the key path and the timer callback write it.
     */
    volatile boolean canQuit = false;
    SlidingMenu sm;

    private View loadingView;

    private ImageView img_dial;
    private ImageView img_contacts;
    private ImageView img_page;
    private ImageView img_message;

    private TextView tv_dial;
    private TextView tv_contacts;
    private TextView tv_page;
    private TextView tv_message;
    private View bottomDial;
    private View bottomMessage;
    private View bottomContacts;
    private View bottomPage;

    /**
     * 消息提醒
     */
    private ImageView title_message;
    /**
     * Tab index: 0 contacts, 1 dial, 2 message, 3 personal. None (-1) until the pager selects its
     * first page, so that selection sets up the dial tab instead of toggling the keypad as a
     * repeat tap on it does.
     */
    protected int currentPosition = -1;
    /**
     * 消息提醒
     */
    private ImageView notification_new;
    /**
     * Set only by a type-1 reminder in onEventMainThread and cleared by tapping title_message. The
     * contacts tab and the first entry to the dial tab read it to decide whether the dot shows.
     */
    protected boolean hasNewMessage = false;

    protected MyFragmentPageAdapter fragmentAdapter;
    protected PopupHelper popWindowManager;
    protected final int CONTACT_LOADERID = 1;
    protected final int CALL_LOADERID = 2;
    /**
     * Fragment中的ViewPager
     */
    protected ViewPager viewPager;

    /**
     * A single reusable task posted by onPageSelected; reusing one instance lets removeCallbacks
     * drop an update that is still pending.
     */
    myRunnable runnable;
    private View relativelayout_title_message;

    {
        // Total and interval are both 3000 ms, so onTick has nothing to do and the timer only
        // marks the end of the three-second window in which a second back press quits.
        countDownTimer = new CountDownTimer(3000, 3000) {
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                canQuit = false;
            }
        };
    }

    /**
     * Binds every view the tab logic uses and wires their clicks to this activity's onClick. The
     * listeners are set at once, while the SIM check runs on a worker thread and adjusts the dial
     * area when it returns.
     */
    protected void initBottomView(int currentPosition) {


        bottomDial = findViewById(R.id.bottom_dial);
        bottomContacts = (RelativeLayout) findViewById(R.id.bottom_contacts);
        bottomPage = (RelativeLayout) findViewById(R.id.bottom_page);
        bottomMessage = findViewById(R.id.bottom_message);
        img_message = (ImageView) findViewById(R.id.img_message);
        tv_dial = (TextView) findViewById(R.id.tv_dial);
        tv_contacts = (TextView) findViewById(R.id.tv_contacts);
        tv_page = (TextView) findViewById(R.id.tv_page);
        tv_message = (TextView) findViewById(R.id.tv_message);
        title_more_tv = (TextView) findViewById(R.id.title_more_tv);
        img_dial = (ImageView) findViewById(R.id.img_dial);
        img_contacts = (ImageView) findViewById(R.id.img_contacts);
        img_page = (ImageView) findViewById(R.id.img_page);
        loadingView = findViewById(R.id.loading_view);
        groups_contacts_txt = (ImageView) findViewById(R.id.groups_contacts_txt);
        title_add = findViewById(R.id.title_add);
        title_message = (ImageView) findViewById(R.id.title_message);
        notification_new = (ImageView) findViewById(R.id.notification_new);
        title_normal = findViewById(R.id.title_normal);
        rl_keyboard = (RelativeLayout) findViewById(R.id.rl_keyboard);
        dimissBoard = (ImageView) findViewById(R.id.dismiss_board);
        img_dialbtn = (ImageView) findViewById(R.id.img_dialbtn);
        id_number_showtext = (EditText) findViewById(R.id.id_number_showtext);
        relativelayout_title_message = findViewById(R.id.relativelayout_title_message);
        // SimOperatorHelper.getInstance runs off the UI thread, and the view changes go back
        // through runOnUiThread because views may only be touched there. dualSimUtils stays null
        // until this thread assigns it, so any earlier reader sees null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                dualSimUtils = SimOperatorHelper.getInstance(mContext);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Single SIM: stores dual_card=false, hides the second-SIM row and shows
                        // the single dial button. Dual SIM: stores true and labels the two SIM
                        // views with the operators of the first two SimInfo entries, so
                        // getSimInfos must then hold at least two items.
                        if (!dualSimUtils.isDualSim()) {
                            AppHelper.putBoolean(mContext, "dual_card", false);
                            findViewById(R.id.main_sim_linear2).setVisibility(View.GONE);
                            findViewById(R.id.img_dialbtn).setVisibility(View.VISIBLE);
                        } else {
                            AppHelper.putBoolean(mContext, "dual_card", true);
                            ((TextView) findViewById(R.id.id_dualsim_one)).setText(((SimInfo) dualSimUtils.getSimInfos().get(0)).getOperator());
                            ((TextView) findViewById(R.id.id_dualsim_second)).setText(((SimInfo) dualSimUtils.getSimInfos().get(1)).getOperator());
                        }
                    }
                });
            }
        }).start();
        bottomDial.setOnClickListener(this);
        bottomMessage.setOnClickListener(this);
        title_message.setOnClickListener(this);
        bottomContacts.setOnClickListener(this);
        bottomPage.setOnClickListener(this);
        title_add.setOnClickListener(this);
        groups_contacts_txt.setOnClickListener(this);
        img_dialbtn.setOnClickListener(this);
        rl_keyboard.setOnClickListener(this);
    }

    /**
     * Handles every click wired in initBottomView plus the action ids. The contacts, page and
     * message buttons skip updateBottomView when their tab is already current. Dial always calls
     * it, which is how a repeat tap on dial toggles the keypad instead of rebuilding the tab.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_dial:
                b_2.a(mContext, "onclik");
                Map<String, String> obj = new HashMap<String, String>();
                obj.put("page", "dial");
                b_2.a(mContext, "onclik", obj);

                updateBottomView(1);
                break;
            case R.id.bottom_contacts:
                b_2.a(mContext, "onclik");
                Map<String, String> cont = new HashMap<String, String>();
                cont.put("page", "contacts");
                b_2.a(mContext, "onclik", cont);

                if (currentPosition != 0) {
                    updateBottomView(0);
                }

                break;
            case R.id.bottom_page:

                if (currentPosition != 3) {
                    updateBottomView(3);
                }
                break;
            case R.id.bottom_message:

                if (currentPosition != 2) {


                    updateBottomView(2);


                }
                break;
            case R.id.title_message:
                // Clears the flag but leaves the dot as it is; the dot is recomputed from
                // hasNewMessage the next time the contacts tab, or the dial tab on first entry, is
                // set up.
                hasNewMessage = false;
                Bundle bundle = new Bundle();
                // Passes the same type value 1 that makes onEventMainThread set hasNewMessage.
                bundle.putInt("REMINDER_TYPE", 1);
                showActivity(ReminderMainActivity.class, bundle);
                break;
            case R.id.groups_contacts_txt:
                // Reacts only while the contacts tab is current; the other tabs hide this button
                // in updateBottomView.
                if (currentPosition == 0) {
                    sm.f();
                }
                break;
            case R.id.title_add:
                Intent intent = new Intent();
                intent.setClass(mContext, CallingCardEditActivity.class);
                intent.putExtra("Myposition", 1);
                this.startActivity(intent);
                break;
            case R.id.rl_keyboard:
                // Finds the dial fragment by its pager tag for item 1. The arrow icon is chosen
                // from getTargetHeight before onStateChanged runs, so it reflects the value before
                // the toggle.
                DialListFragment dial = (DialListFragment) manager.findFragmentByTag(getFragmentName(1));
                if (dial.getTargetHeight() == 11111112)
                    dimissBoard.setImageResource(R.drawable.up);
                else
                    dimissBoard.setImageResource(R.drawable.up2);
                dial.onStateChanged();
                break;
            // These ids are not wired in initBottomView, so their listener is set elsewhere. Each
            // case dismisses the shared popup and puts the matching remind_* string in the title.
            case R.id.action_all_remind:
                popWindowManager.dismissShared();
                title_more_tv.setText(R.string.remind_all);
                break;
            case R.id.action_incoming:
                popWindowManager.dismissShared();
                title_more_tv.setText(R.string.remind_incoming);
                break;
            case R.id.action_outgoing:
                popWindowManager.dismissShared();
                title_more_tv.setText(R.string.remind_outgoing);
                break;
            case R.id.action_adjust_test:
                popWindowManager.dismissShared();
                title_more_tv.setText(R.string.remind_test);
                break;

        }
    }

    /**
     * Applies a tab position to the title bar, bottom icons, label colours and pager, then records
     * it in currentPosition. Each branch sets the views it uses, because the previous tab may have
     * changed any of them. A position outside 0 to 3 matches no branch but is still recorded: 5
     * leaves the views alone and sets currentPosition to 5, so the next tap on any tab runs that
     * tab's full setup.
     */
    final void updateBottomView(int position) {
        if (position == 0) {
            bottomDial.setVisibility(View.VISIBLE);
            groups_contacts_txt.setVisibility(View.VISIBLE);
            title_more_tv.setVisibility(View.VISIBLE);
            title_more_tv.setText(R.string.title_contacts);
            title_more_tv.setCompoundDrawables(null, null, null, null);
            title_more_tv.setClickable(false);
            relativelayout_title_message.setVisibility(View.VISIBLE);

            // The dot is recomputed from hasNewMessage rather than kept from the last reminder
            // event.
            if (hasNewMessage) {
                notification_new.setVisibility(View.VISIBLE);
            } else {
                notification_new.setVisibility(View.GONE);
            }

            title_normal.setVisibility(View.VISIBLE);
            id_number_showtext.setVisibility(View.GONE);
            img_message.setImageResource(R.drawable.ico_message);
            img_dial.setImageResource(R.drawable.ico_dial);
            img_contacts.setImageResource(R.drawable.ico_contacts2);
            img_page.setImageResource(R.drawable.ico_page);
            title_add.setVisibility(View.VISIBLE);
            setTextColor(tv_contacts, tv_dial, tv_page, tv_message);
            // Resets the dial label, which the dial tab switches between keyboard and dial_pad.
            tv_dial.setText(R.string.dial);
            viewPager.setCurrentItem(0);
            groups_contacts_txt.setClickable(true);
            // Null before the pager has created page 0, so the side bar and search are reset only
            // when the fragment exists.
            ContactsListFragment contacts = (ContactsListFragment) manager.findFragmentByTag(getFragmentName(0));
            if (contacts != null) {
                contacts.setSideBarVisible(View.VISIBLE);
                contacts.resetSearch();
            }
            title_message.setVisibility(View.VISIBLE);
        } else if (position == 1) {

            title_more_tv.setVisibility(View.VISIBLE);
            // Without the dial fragment nothing after title_more_tv is touched and currentPosition
            // keeps its old value, so the next call is again treated as a first entry.
            BaseDialListFragment dialFragment = (BaseDialListFragment) manager.findFragmentByTag(getFragmentName(1));
            if (dialFragment == null) return;
            // A repeat selection of the dial tab flips the bottom icon and label and toggles the
            // fragment through onStateChanged. The icon is picked from getTargetHeight before the
            // toggle, so the test is the reverse of the first-entry branch: 11111112 gives
            // ico_key_board here but ico_dial_pad there.
            if (currentPosition == 1) {

                if (dialFragment.getTargetHeight() == 11111112) {
                    img_dial.setImageResource(R.drawable.ico_key_board);
                    tv_dial.setText(R.string.keyboard);
                } else {
                    img_dial.setImageResource(R.drawable.ico_dial_pad);
                    tv_dial.setText(R.string.dial_pad);
                }

                dialFragment.onStateChanged();

            } else {

                img_contacts.setImageResource(R.drawable.ico_contacts);
                if (hasNewMessage) {
                    notification_new.setVisibility(View.VISIBLE);
                } else {
                    notification_new.setVisibility(View.GONE);
                }
                img_message.setImageResource(R.drawable.ico_message);
                img_page.setImageResource(R.drawable.ico_page);
                relativelayout_title_message.setVisibility(View.VISIBLE);
                title_add.setVisibility(View.GONE);


                groups_contacts_txt.setVisibility(View.GONE);
                if (dialFragment.getTargetHeight() == 11111112) {
                    img_dial.setImageResource(R.drawable.ico_dial_pad);
                    tv_dial.setText(R.string.dial_pad);
                } else {
                    img_dial.setImageResource(R.drawable.ico_key_board);
                    tv_dial.setText(R.string.keyboard);
                }
                // Only this tab gives the title a trailing drawable and makes it clickable; the
                // other tabs clear both.
                title_more_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selectorbtn_title_more_xiala, 0);
                title_more_tv.setClickable(true);
                setTextColor(tv_dial, tv_contacts, tv_page, tv_message);
                title_more_tv.setText(R.string.title_recent_calls);

                title_message.setVisibility(View.GONE);
                // Clears any search left in the dial fragment before the pager moves to page 1.
                dialFragment.clearSearch();
                viewPager.setCurrentItem(1);
            }

            groups_contacts_txt.setVisibility(View.GONE);

        } else if (position == 3) {
            bottomDial.setVisibility(View.VISIBLE);
            groups_contacts_txt.setVisibility(View.GONE);
            title_more_tv.setVisibility(View.VISIBLE);
            title_more_tv.setText("个人");
            title_more_tv.setCompoundDrawables(null, null, null, null);
            title_more_tv.setClickable(false);
            title_normal.setVisibility(View.VISIBLE);
            id_number_showtext.setVisibility(View.GONE);

            img_message.setImageResource(R.drawable.ico_message);
            img_dial.setImageResource(R.drawable.ico_dial);
            img_contacts.setImageResource(R.drawable.ico_contacts);
            img_page.setImageResource(R.drawable.ico_page2);

            title_add.setVisibility(View.GONE);

            title_message.setVisibility(View.GONE);

            setTextColor(tv_page, tv_dial, tv_contacts, tv_message);
            tv_dial.setText(R.string.dial);
            viewPager.setCurrentItem(3);
            groups_contacts_txt.setClickable(false);
            // The personal and message tabs hide the dot whatever hasNewMessage holds.
            notification_new.setVisibility(View.GONE);

        } else if (position == 2) {

            bottomDial.setVisibility(View.VISIBLE);
            groups_contacts_txt.setVisibility(View.GONE);
            title_more_tv.setVisibility(View.VISIBLE);
            setTextColor(tv_message, tv_page, tv_dial, tv_contacts);
            title_more_tv.setText("消息");
            title_more_tv.setCompoundDrawables(null, null, null, null);
            title_more_tv.setClickable(false);
            title_normal.setVisibility(View.VISIBLE);
            id_number_showtext.setVisibility(View.GONE);

            img_message.setImageResource(R.drawable.ico_message2);
            img_dial.setImageResource(R.drawable.ico_dial);
            img_contacts.setImageResource(R.drawable.ico_contacts);
            img_page.setImageResource(R.drawable.ico_page);

            title_add.setVisibility(View.GONE);
            title_message.setVisibility(View.GONE);

            viewPager.setCurrentItem(2);

            groups_contacts_txt.setClickable(false);
            notification_new.setVisibility(View.GONE);

        }

        // Reached by every branch except the early return when the dial fragment is missing.
        currentPosition = position;
    }


    /**
     * Highlights tv1 with key_bg_pressed and dims the other three with key_bg_normal. Callers pass
     * the selected tab's label first; for example, the contacts tab passes tv_contacts, tv_dial,
     * tv_page, tv_message.
     */
    private void setTextColor(TextView tv1, TextView tv2, TextView tv3, TextView tv4) {

        tv1.setTextColor(getResources().getColor(R.color.key_bg_pressed));
        tv2.setTextColor(getResources().getColor(R.color.key_bg_normal));
        tv3.setTextColor(getResources().getColor(R.color.key_bg_normal));
        tv4.setTextColor(getResources().getColor(R.color.key_bg_normal));
    }

    /**
     * setContentView must come first, since the menu setup and initBottomView look up views in
     * that layout. viewPager is assigned only after initBottomView, which does not use it; the
     * later click and page callbacks are its first users.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_bottom);

        sm = new SlidingMenu(mContext);
        sm.d(R.drawable.shadow);
        sm.e(ChatUtils.dpToPx(mContext, 10f));

        // Two fifths of the screen width: 1080 px gives (1080 << 1) / 5 = 2160 / 5 = 432.
        sm.b((ChatUtils.getScreenWidth(this) << 1) / 5);
        sm.a(0.35f);
        sm.c(2);
        sm.a(R.layout.lay_group_menu_left);
        sm.a(this, 0);
        // Only a fresh start adds the menu fragment. After recreation the fragment manager
        // restores the one already in the frame, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction tran = manager.beginTransaction();
            MenuGroupFargment menuGroupFargment = new MenuGroupFargment(mContext);
            tran.replace(R.id.lay_left_menu_layout_frame, menuGroupFargment);
            tran.commit();
        }

        //注册事件订阅者
        EventBus.getDefault().register(this);
        // Created before the pager is configured, since onPageSelected posts it.
        runnable = new myRunnable();
        initBottomView(1);
        //设置Fragment中的ViewPager
        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        // Keeps up to three pages on each side of the current one, which covers tab indices 0 to
        // 3. Fragments looked up by their switcher tag therefore stay attached when another tab is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageScrollStateChanged(int state) {
                // Without the contacts fragment nothing happens. Dragging (state 1) passes 1 to
                // its side bar; settling (2) or idle (0) shows it again only when contacts is the
                // current tab.
                ContactsListFragment contacts = (ContactsListFragment) manager.findFragmentByTag(getFragmentName(0));
                if (contacts == null) return;
                if (state == 1) {
                    contacts.setSideBarVisible(1);
                } else if ((state == 2 || state == 0) && currentPosition == 0) {
                    contacts.setSideBarVisible(View.VISIBLE);
                }


            }

            @Override
            public void onPageSelected(int page) {
                // Drops any update still pending from an earlier selection and posts one for this
                // page, so a quick run of selections applies only the last. Running it later also
                // keeps updateBottomView's setCurrentItem out of the pager's own selection
                // callback.
                viewPager.removeCallbacks(runnable);
                runnable.position = page;
                viewPager.post(runnable);

                switch (page) {
                    case 0:
                        sm.c(1);
                        break;

                    default:
                        sm.c(2);
                        break;
                }

            }
        });


        fragmentAdapter = new MyFragmentPageAdapter(manager, mContext);
    }


    /**
     * Clears the pager views, drops the adapter and starts PhoneStateListenerService. The
     * unregister pairs with the registration in onCreate, so no event reaches a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        viewPager.removeAllViews();
        fragmentAdapter = null;
        startService(new Intent(this, PhoneStateListenerService.class));
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the tag format FragmentPagerAdapter gives its pages, so page fragments can be found
     * with findFragmentByTag; id 1 yields "android:switcher:" + pager id + ":1". It needs
     * viewPager, so it works only after onCreate assigned it.
     */
    final String getFragmentName(long id) {
        return "android:switcher:" + viewPager.getId() + ":" + id;

    }

    /**
     * Lets other components change tabs by posting this event; the position goes straight to
     * updateBottomView, so out-of-range values are recorded unchanged. updateBottomView touches
     * views, so this must run on the UI thread.
     */
    public void onEvent(NotifyGoToPositionForFragment notifyGoToFragment) {
        updateBottomView(notifyGoToFragment.getPosition());
    }

    /**
     * 主线程执行：判断是否有新提醒来更新小图标
     *
     * @param newRemindEvent
     */
    public void onEventMainThread(NewRemindEvent newRemindEvent) {
        // A null event, a null list or an empty list hides the dot.
        if (newRemindEvent == null || newRemindEvent.getRemindModels() == null || newRemindEvent.getRemindModels().size() <= 0) {
            notification_new.setVisibility(View.GONE);
        } else {

            // Every reminder shows the dot, but only type 1 sets hasNewMessage, which is never
            // cleared here. For example, a single type-2 reminder shows the dot while
            // hasNewMessage stays false, so the next contacts-tab setup hides it again.
            for (final Reminder remindModel : newRemindEvent.getRemindModels()) {
                if (remindModel.getType() == 1)
                    hasNewMessage = true;
                notification_new.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * 监听返回--是否退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed, so leaving goes only through checkQuit and never
            // through the default back handling.
            checkQuit();

            return true;
        } else { // 如果不是back键正常响应
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * The first press arms canQuit, starts the three-second timer and shows the hint. A second
     * press before onFinish clears canQuit cancels the hint, finishes the activity and ends the
     * process. The toast is created once and reused, so cancel acts on the instance that was
     * shown.
     */
    private void checkQuit() {
        if (toast == null)
            toast = Toast.makeText(mContext, "再次按下返回键退出", Toast.LENGTH_SHORT);
        if (!canQuit) {
            canQuit = true;
            countDownTimer.cancel();
            countDownTimer.start();

            toast.show();

        } else {
            toast.cancel();

            finish();

            System.exit(0);
        }
    }

    /**
     * Clears the pager views, notifies the adapter and finishes the activity rather than keeping
     * the tabs alive.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        viewPager.removeAllViews();
        fragmentAdapter.notifyDataSetChanged();
        finish();
    }


    /**
     * Switches tabs by showing and hiding fragments tagged with ChatUtils.getPageTag instead of
     * moving the pager. previousPosition is read before updateBottomView because that call
     * overwrites currentPosition.
     */
    protected void switchFragment(int position) {
        loadingView.setVisibility(View.VISIBLE);
        int previousPosition = currentPosition;
        updateBottomView(position);


        Fragment fragment1 = (Fragment) manager
                .findFragmentByTag(ChatUtils.getPageTag(position));
        Fragment fragment2 = (Fragment) manager
                .findFragmentByTag(ChatUtils.getPageTag(previousPosition));


        // An existing target is shown and the previous fragment hidden. Otherwise
        // ChatUtils.createPageFragment builds one and adds it to vp_pager under the same tag, so
        // the next switch finds it.
        if (fragment1 != null) {
            manager
                    .beginTransaction()
                    .hide(fragment2)
                    .show(fragment1)
                    .commit();
        } else {
            manager
                    .beginTransaction()
                    .add(R.id.vp_pager,
                            ChatUtils.createPageFragment(position, mContext), ChatUtils.getPageTag(position))
                    .commit();
        }
        // Hidden in the same call that showed it; commit only schedules the transaction.
        loadingView.setVisibility(View.GONE);
        // Set again because updateBottomView returns early for position 1 when the dial fragment
        // is missing, leaving currentPosition unchanged.
        currentPosition = position;
    }

    /**
     * Applies a selected page on a later pass of the UI thread. position starts at 1 and is
     * overwritten by onPageSelected before each post.
     */
    class myRunnable implements Runnable {
        int position = 1;

        @Override
        public void run() {

            ContactsListFragment contacts = (ContactsListFragment) manager.findFragmentByTag(getFragmentName(0));

            updateBottomView(position);


            // After updateBottomView(0) completes, currentPosition is 0, so landing on contacts
            // shows the side bar when the fragment exists.
            if (currentPosition == 0 && position == 0) {
                if (contacts != null) {
                    contacts.setSideBarVisible(View.VISIBLE);
                }

            } else {
                if (position == 0) {
                    contacts.resetSearch();

                }
            }


        }
    }
}
