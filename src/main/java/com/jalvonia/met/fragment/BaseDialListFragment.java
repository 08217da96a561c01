/*
 * Call-log and dial page shared by the dial tabs. setupView binds views from both this fragment's
 * layout and the host activity, registers with EventBus (undone in onDestroyView) and then calls
 * loadData. loadData fills the list from MyApplication's shared contact list only once viewCreated
 * and visible are both true, and only once until loaded is cleared. Keypad presses reach
 * searchInput through appendText, which caps input at 15 characters. showKeypad and hideKeypad
 * slide the keypad and keep keypadState in step. A long-press opens showItemMenu, and clearSearch
 * puts the full list back.
 */
package com.jalvonia.met.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.easylink.view.dialog.EffectType;
import com.easylink.view.dialog.EffectsDialog;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.adapter.CallLogAdapter;
import com.jalvonia.met.adapter.ContactSearchAdapter;
import com.jalvonia.met.adapter.LabelCallback;
import com.jalvonia.met.calllog.CallLogHelper;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.model.CallRecord;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.view.ExpandCallback;
import com.jalvonia.met.view.ProgressBarCircular;

import java.util.List;
import java.util.ListIterator;
import com.jalvonia.met.R;

public abstract class BaseDialListFragment extends BaseBottomFragment implements ExpandCallback
{
    private View backspaceButton;
    protected View bottomBar;
    protected View bottomPanel;
    protected TextView cancelText;
    /**
     * Cleared once the limit toast has shown so repeated presses at the cap toast only once. It is
     * set again by the next accepted character or after more than 10 rejected presses.
     */
    private boolean canShowLimitToast = true;
    protected ContactSearchAdapter checkedPositions;
    protected CallLogAdapter contactsAdapter;
    protected List<PhoneNumberModel> contacts;
    protected CountDownTimer delayTimer = new ClickEnableTimer(this);
    private ImageView dialButton;
    View tabRecent;
    private View tabCall;
    private View tabGroup;
    private View tabContacts;
    protected View emptyView;
    protected Filter.FilterListener filterListener;
    View headerPanel;
    protected ListView listView;
    protected View listPanel;
    protected boolean loaded;
    /**
     * 11111111 is the initial value and the one showKeypad sets; hideKeypad sets 11111112. The
     * hide animation's end callback hides the panel only while the value is still 11111112.
     */
    protected int keypadState = 11111111;
    /**
     * Counts presses rejected at the 15-character cap. It is reset only inside appendText once it
     * passes 10.
     */
    private int limitAttempts = 0;
    private LabelCallback labelCallback;
    private View menuButton1;
    private View menuButton10;
    private View menuButton11;
    private View menuButton12;
    private View menuButton2;
    private View menuButton3;
    private View menuButton4;
    private View menuButton5;
    private View menuButton6;
    private View menuButton7;
    private View menuButton8;
    private View menuButton9;
    protected View keypadPanel;
    protected EditText searchInput;
    protected int currentIndex;
    protected ImageView searchIcon;
    /**
     * Row last long-pressed, set by showItemMenu before the dialog's listeners are built; those
     * listeners receive this fragment.
     */
    PhoneNumberModel selectedContact;
    private TextWatcher searchWatcher = new SearchTextWatcher(this);
    protected View titleBar;
    protected TextView titleText;
    protected View topBar;
    /**
     * Set at the end of setupView, after every view loadData touches is bound.
     */
    private boolean viewCreated;

    // Shows the action dialog for the long-pressed list item.
    static void showItemMenu(BaseDialListFragment fragment, int position) {
        // The cast requires every adapter item to be a PhoneNumberModel.
        fragment.selectedContact = (PhoneNumberModel) fragment.contactsAdapter.getItem(position);
        EffectsDialog dialog = new EffectsDialog(fragment.getActivity(), R.style.dialog_untran);
        View view = View.inflate(fragment.getActivity(), R.layout.activity_dialog_calllog, null);
        // Rows tagged FROM_TAG_CONTACTS hide new-card and add-to-contact but keep edit-card. Rows
        // tagged FROM_TAG_GROUP hide all three. Any other tag keeps new-card and add-to-contact
        // and hides only edit-card. Delete-records is always shown.
        if (fragment.selectedContact.getShopModel().getFromTag() == CallRecord.FROM_TAG_CONTACTS) {
            view.findViewById(R.id.menu_new_card).setVisibility(View.GONE);
            view.findViewById(R.id.menu_add_to_contact).setVisibility(View.GONE);
        } else {
            if (fragment.selectedContact.getShopModel().getFromTag() == CallRecord.FROM_TAG_GROUP) {
                view.findViewById(R.id.menu_new_card).setVisibility(View.GONE);
                view.findViewById(R.id.menu_add_to_contact).setVisibility(View.GONE);
            }
            view.findViewById(R.id.menu_edit_card).setVisibility(View.GONE);
        }
        // Only the delete and new-card listeners are given the dialog as well as the fragment.
        view.findViewById(R.id.menu_delete_records).setOnClickListener(new DialNumberClickListener(fragment, dialog));
        view.findViewById(R.id.menu_edit_card).setOnClickListener(new CallingCardEditClickListener(fragment));
        view.findViewById(R.id.menu_new_card).setOnClickListener(new CallingCardClickListener(fragment, dialog));
        view.findViewById(R.id.menu_add_to_contact).setOnClickListener(new AddExistContactClickListener(fragment));
        String name = fragment.selectedContact.getName();
        // The number is used as the title when the name is null or empty.
        dialog.setTitleText(TextUtils.isEmpty(name) ? fragment.selectedContact.getNumber() : name);
        dialog.setEffect(EffectType.Slideleft);
        fragment.getActivity();
        dialog.setCustomView(view);
        dialog.show();
    }

    /**
     * Inserts text at the cursor unless the input already holds 15 or more characters. Trace at
     * the cap: the first rejected press sets limitAttempts to 1 and toasts once. Presses 2 to 10
     * stay silent. The 11th makes the count 11, which is over 10, so the count resets to 0 and the
     * toast is re-armed. The 12th rejected press toasts again.
     */
    protected final void appendText(CharSequence paramCharSequence)
    {
        if (this.searchInput.getText().toString().length() >= 15) {
            this.limitAttempts += 1;
            if (this.canShowLimitToast) {
                Toast.makeText(this.context, "输入超出限制", 0).show();
                this.canShowLimitToast = false;
            }
            if (this.limitAttempts > 10) {
                this.canShowLimitToast = true;
                this.limitAttempts = 0;
            }
        } else {
            // An accepted character re-arms the toast but leaves limitAttempts where it was.
            this.canShowLimitToast = true;

            Editable localEditable = this.searchInput.getEditableText();
            int i = this.searchInput.getSelectionStart();
            // Inserting at the selection start makes a digit land where the user placed the
            // cursor, not always at the end.
            localEditable.insert(i, paramCharSequence);
        }
    }

    /**
     * Slides the keypad 299dp down over 200 ms. fillAfter keeps the final offset after the
     * animation ends, and the keypad is then gone unless it was shown again meanwhile.
     */
    protected final void hideKeypad() {
        // Nothing happens until setupView has found the keypad panel.
        if (this.keypadPanel != null) {
            AnimationSet animationSet = new AnimationSet(true);
            // Both slide methods call initDisplay with the context right before dpToPx.
            ChatUtils.initDisplay(this.context);
            float f = ChatUtils.dpToPx(299.0f);
            TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, f);
            animationSet.addAnimation(localTranslateAnimation);
            localTranslateAnimation.setInterpolator(this.context, android.R.anim.accelerate_interpolator);
            localTranslateAnimation.setDuration(200L);
            localTranslateAnimation.setFillAfter(true);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (keypadState == 11111112) {
                        keypadPanel.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            this.keypadPanel.startAnimation(animationSet);
            // The state changes as soon as the slide starts. The end callback runs only after the
            // 200 ms animation, so a showKeypad call in between wins.
            this.keypadState = 11111112;
        }
    }

    /**
     * Most views come from the host activity, not from paramView: the title bar, search input,
     * call and backspace buttons, and the header, bottom and list panels. The activity's layout
     * must therefore contain them. The list, keypad, tabs and digit keys come from this fragment's
     * own view.
     */
    @Override
    public final void setupView(View paramView, Bundle paramBundle) {
        EventBus.getDefault().register(this);
        this.tabRecent = ((LinearLayout)paramView.findViewById(R.id.dial_ll));
        this.emptyView = paramView.findViewById(R.id.call_record_empty);
        this.tabRecent.setOnClickListener(this);
        this.tabCall = ((RelativeLayout)paramView.findViewById(R.id.create_contact));
        this.tabCall.setOnClickListener(this);
        this.tabGroup = ((RelativeLayout)paramView.findViewById(R.id.add_contact));
        this.tabGroup.setOnClickListener(this);
        this.tabContacts = ((RelativeLayout)paramView.findViewById(R.id.sms));
        this.tabContacts.setOnClickListener(this);
        // progressBar is not declared in this class or in BaseBottomFragment; it is inherited from
        // BaseFargment.
        this.progressBar = ((ProgressBarCircular)paramView.findViewById(R.id.call_record_progress));
        this.titleBar = getActivity().findViewById(R.id.title_bar);
        this.titleText = ((TextView)getActivity().findViewById(R.id.dial_title_text));
        this.searchIcon = ((ImageView)getActivity().findViewById(R.id.dial_search_icon));
        this.topBar = getActivity().findViewById(R.id.top_bar);
        this.bottomBar = getActivity().findViewById(R.id.bottom_bar);
        this.cancelText = ((TextView)getActivity().findViewById(R.id.number_tips));
        this.searchInput = ((EditText)getActivity().findViewById(R.id.id_number_showtext));
        this.headerPanel = getActivity().findViewById(R.id.dial_header_panel);
        this.bottomPanel = getActivity().findViewById(R.id.dial_bottom_panel);
        this.listPanel = getActivity().findViewById(R.id.dial_list_panel);
        this.listView = ((ListView)paramView.findViewById(R.id.call_record_list));
        this.keypadPanel = paramView.findViewById(R.id.keypad_panel);
        this.dialButton = ((ImageView)getActivity().findViewById(R.id.btn_call));
        this.backspaceButton = ((RelativeLayout)getActivity().findViewById(R.id.imageButton1));
        // These two call buttons get this fragment as listener but are not kept in fields.
        getActivity().findViewById(R.id.btn_call_double0).setOnClickListener(this);
        getActivity().findViewById(R.id.btn_call_double1).setOnClickListener(this);
        this.menuButton1 = paramView.findViewById(R.id.item_1);
        this.menuButton2 = paramView.findViewById(R.id.item_2);
        this.menuButton3 = paramView.findViewById(R.id.item_3);
        this.menuButton4 = paramView.findViewById(R.id.item_4);
        this.menuButton5 = paramView.findViewById(R.id.item_5);
        this.menuButton6 = paramView.findViewById(R.id.item_6);
        this.menuButton7 = paramView.findViewById(R.id.item_7);
        this.menuButton8 = paramView.findViewById(R.id.item_8);
        this.menuButton9 = paramView.findViewById(R.id.item_9);
        // menuButton10 is the 0 key and menuButton11 and menuButton12 are star and sharp, so field
        // numbers follow key position, not digit value.
        this.menuButton10 = paramView.findViewById(R.id.item_0);
        this.menuButton11 = paramView.findViewById(R.id.item_star);
        this.menuButton12 = paramView.findViewById(R.id.item_sharp);


        // From here on, every change to searchInput, including setText, goes through
        // searchWatcher.
        this.searchInput.addTextChangedListener(this.searchWatcher);
        this.searchInput.setCursorVisible(true);
        this.cancelText.setOnClickListener(this);


        this.backspaceButton.setOnClickListener(this);
        this.menuButton1.setOnClickListener(this);
        this.menuButton2.setOnClickListener(this);
        this.menuButton3.setOnClickListener(this);
        this.menuButton4.setOnClickListener(this);
        this.menuButton5.setOnClickListener(this);
        this.menuButton6.setOnClickListener(this);
        this.menuButton7.setOnClickListener(this);
        this.menuButton8.setOnClickListener(this);
        this.menuButton9.setOnClickListener(this);
        this.dialButton.setOnClickListener(this);
        this.menuButton10.setOnClickListener(this);
        this.menuButton11.setOnClickListener(this);
        this.menuButton12.setOnClickListener(this);
        this.searchInput.setOnClickListener(this);
        this.listView.setOnItemClickListener(new DialItemClickListener(this, (byte) 0));
        this.backspaceButton.setOnLongClickListener(new ClearSearchLongClickListener(this));
        this.listView.setOnTouchListener(new SearchTouchListener(this));
        this.listView.setOnItemLongClickListener(new DialItemLongClickListener(this));
        this.searchInput.setOnFocusChangeListener(new FocusSoftInputListener(this));

        // Created once per fragment and kept across view recreation. It is handed only to the
        // adapter that loadData creates.
        if (this.labelCallback == null) {
            this.labelCallback = new DialActionListener(this);
        }
        // With an empty call log, show the empty view and hide the spinner and the list. Otherwise
        // show the list and leave the spinner for loadData to hide once an adapter is set.
        if (CallLogHelper.countAllCalls(getActivity()) <= 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.listView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        }
        // viewCreated is set before this loadData call so that a page that is already visible
        // loads at once.
        this.viewCreated = true;
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in setupView, which runs again with the next view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Removes, in place through the iterator, each entry of the application-wide contact list
     * whose number equals the argument. Every holder of that list sees the change, and the adapter
     * is then told to redraw. Nothing happens when the shared list is null.
     */
    protected final void removeContactByNumber(String paramString) {
        if (MyApplication.getContactList() != null) {
            ListIterator localListIterator = MyApplication.getContactList().listIterator();
            while (localListIterator.hasNext()) {
                // Exact string comparison, so the same number written in another format does not
                // match.
                if (((PhoneNumberModel)localListIterator.next()).getNumber().equals(paramString)) {
                    localListIterator.remove();
                }
                CallLogHelper.deleteCallsForNumber(getActivity(), paramString);
            }
            this.contactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void loadData() {
        // Runs only once the view exists and the page is visible. loaded is set even when the list
        // was empty or app.running, so later calls do nothing until loaded is cleared.
        if ((this.viewCreated) && (this.visible) && (!this.loaded)) {
            // contacts refers to the shared list itself, so later in-place changes to it show up
            // here too.
            this.contacts = MyApplication.getContactList();
            if ((this.contacts != null) && (this.contacts.size() > 0) && (!this.app.running))
            {
                if (this.contactsAdapter == null) {
                    // On first load the adapter is built, attached to the list and given
                    // labelCallback. Later loads reuse it and only swap in the current shared
                    // list.
                    this.contactsAdapter = new CallLogAdapter(this.context, this.listView, this.topBar);
                    this.contactsAdapter.setCallRecords(this.contacts);
                    this.listView.setAdapter(this.contactsAdapter);
                    this.contactsAdapter.setListener(this.labelCallback);
                    // The spinner is hidden only on the branch that creates the adapter.
                    this.progressBar.setVisibility(View.GONE);
                } else {
                    this.contactsAdapter.setCallRecordsAndRefresh(MyApplication.getContactList());
                }

            }

            this.loaded = true;
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (this.viewCreated) {
            if (this.bottomPanel.getVisibility() == View.VISIBLE) {
                this.bottomPanel.setVisibility(View.GONE);
                this.listPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirror of hideKeypad: the panel is made visible first, then slides up from 299dp below its
     * place over 200 ms. Setting keypadState to shown stops a hide still in progress from hiding
     * the panel at its end.
     */
    protected final void showKeypad()
    {
        if (this.keypadPanel != null) {
            this.keypadPanel.setVisibility(View.VISIBLE);

            AnimationSet localAnimationSet = new AnimationSet(true);
            ChatUtils.initDisplay(this.context);
            float f = ChatUtils.dpToPx(299.0f);
            TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, f, 0.0F);
            localAnimationSet.addAnimation(localTranslateAnimation);
            localTranslateAnimation.setInterpolator(this.context, android.R.anim.accelerate_interpolator);
            localTranslateAnimation.setDuration(200L);
            localTranslateAnimation.setFillAfter(true);
            this.keypadPanel.startAnimation(localAnimationSet);
            this.keypadState = 11111111;
        }
    }

    /**
     * Acts only when the input holds text. It empties the input, hides the cursor and puts the
     * call-log adapter back on the list with contacts. If loadData never built an adapter, a new
     * one is made here without labelCallback. setAdapter replaces whatever adapter the list held.
     */
    public final void clearSearch() {
        if (this.searchInput != null) {
            if (!TextUtils.isEmpty(this.searchInput.getText())) {
                // setText fires searchWatcher like any other edit.
                this.searchInput.setText("");
                this.searchInput.setCursorVisible(false);
                if (this.listView != null) {
                    if (this.contactsAdapter == null) {
                        this.contactsAdapter = new CallLogAdapter(this.context, this.listView, this.topBar);
                    }
                    this.listView.setAdapter(this.contactsAdapter);
                    this.contactsAdapter.setCallRecordsAndRefresh(this.contacts);
                }
            }
        }
    }
}
