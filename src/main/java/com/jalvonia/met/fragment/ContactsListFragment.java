/*
 * Contacts tab: a sticky-header contact list with a letter side bar, a search box and a sort
 * popup, driven by EventBus events for group selection, group editing, photo changes and sync
 * completion. setupView binds the views and listeners, registers on the bus and starts the first
 * load, and onDestroyView unregisters. loadData starts a ContactsLoader only once the view exists,
 * the tab is visible and no load is running. Label editing moves through the state field, writes
 * the selected contacts to a label, then syncs that group on a background thread.
 */
package com.jalvonia.met.fragment;

import android.content.ContentProviderOperation;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.easylink.view.stickylistheaders.StickyListHeadersListView;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.adapter.ContactAdapter2;
import com.jalvonia.met.adapter.SearchableAdapter;
import com.jalvonia.met.adapter.ViewTypeProvider;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.CardDatabaseHelper;
import com.jalvonia.met.database.CollectionDatabaseHelper;
import com.jalvonia.met.database.LabelCardDao;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.event.GroupEditStateEvent;
import com.jalvonia.met.event.GroupSelectEvent;
import com.jalvonia.met.event.HeadPhotoEvent;
import com.jalvonia.met.event.NotifyGoToPositionForFragment;
import com.jalvonia.met.event.SyncContactEvent;
import com.jalvonia.met.event.UpdateContactslableEvent;
import com.jalvonia.met.calllog.ContactSyncHelper;
import com.jalvonia.met.model.ContactGroupInfo;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.view.ProgressBarCircular;
import com.jalvonia.met.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsListFragment extends BaseBottomFragment {

    private RelativeLayout editLayout;
    private RelativeLayout sortLayout;
    /**
     * Set at the end of setupView; until then loadData does nothing, because the views it needs
     * are not bound.
     */
    private boolean viewCreated;

    StickyListHeadersListView contactList;
    ListView listView;

    List<PhoneNumberModel> contacts;
    CollectionDatabaseHelper contactManager;
    ContactAdapter2 groupAdapter;
    EditText searchBox;
    ImageView clearButton;
    private TextView letterHint;
    SideBar sideBar;
    String keyword;
    boolean loading;
    View emptyView;
    com.jalvonia.met.adapter.ContactAdapter3 contactAdapter;
    private TextWatcher searchWatcher;
    // edit state: 16 selecting, 17 normal, 18 saving the selection to a label
    int state = 17;
    /**
     * Contacts picked in edit mode; their contact ids are bound to a label when state 18 arrives,
     * after which this list and positionMap are emptied.
     */
    List<PhoneNumberModel> selectedContacts = new ArrayList<PhoneNumberModel>();
    SparseIntArray positionMap = new SparseIntArray();
    Filter.FilterListener filterListener;
    List<String> labels;
    int pendingCount;
    /**
     * Integer result of the last ContactsLoadTask, assigned on the UI thread.
     */
    int loadResult = 0;
    private Handler handler;
    SearchableAdapter headerAdapter;

    public ContactsListFragment() {
        this.searchWatcher = new ContactsSearchWatcher(this);
        this.handler = new ContactsHandler(this, this.getActivity());
    }

    /**
     * Clears the search only when it holds text, then sets the hint to the total count, e.g. 12
     * contacts give 共有12个联系人 and a null list gives 共有0个联系人.
     */
    public final void resetSearch() {
        if (this.searchBox != null) {
            if (!TextUtils.isEmpty((CharSequence)this.searchBox.getText())) {
                this.searchBox.setText((CharSequence)"");
                String text = "共有";
                String num = this.contacts == null?"0":this.contacts.size() + "";
                this.searchBox.setHint((CharSequence)(text + num + "个联系人"));
            }
        }

        // contactAdapter is handed back to the list only when the object from contactList.a()
        // exists and its view type is not 1.
        if(this.contactList != null && this.contactAdapter != null) {
            if(this.contactList.a() != null && ((ViewTypeProvider)this.contactList.a()).getViewType() != 1) {
                this.contactList.a(this.contactAdapter);
            }
        }
    }

    /**
     * Takes View visibility codes: 0 (VISIBLE) shows the side bar, and any other value, e.g. 4,
     * hides it with 8 (GONE).
     */
    public final void setSideBarVisible(int visible) {
        if(this.sideBar != null) {
            if(visible == 0) {
                this.sideBar.setVisibility(0);
            } else {
                this.sideBar.setVisibility(8);
                // If the letter overlay is showing when the bar hides, the overlay is hidden too
                // and the bar's selection cleared, so no stale letter stays on screen.
                if(this.letterHint.getVisibility() == 0) {
                    this.letterHint.setVisibility(8);
                    this.sideBar.clearSelection();
                }
            }
        }
    }

    /**
     * The lock covers only starting the thread; GroupSyncRunnable does its work on the new thread
     * without holding it.
     */
    private synchronized void syncGroup(final String label) {
        (new Thread(new GroupSyncRunnable(this, label))).start();
    }

    /**
     * Deletes the contact from the system contacts provider in one batch: raw contacts first, then
     * data rows, both selected by contact id, e.g. contact_id=42.
     */
    void deleteContact(PhoneNumberModel contact) {
        String contactId = "" + contact.getContactId();
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        operations.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection("contact_id=" + contactId, null).build());
        operations.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection("contact_id=" + contactId, null).build());
        try {
            // Local state changes only after the batch succeeds: the item leaves the list, the
            // adapter refreshes and stored collections with this id as their source are removed.
            // Any exception is swallowed, leaving the list as it was.
            this.context.getContentResolver().applyBatch("com.android.contacts", operations);
            this.contacts.remove(contact);
            this.contactAdapter.notifyDataSetChanged();
            this.contactList.b(0);
            this.contactManager.deleteCollectionsByFromId(contactId);
        } catch (Exception e) {
        }
    }

    @Override
    public final void setupView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);

        searchBox = (EditText)view.findViewById(R.id.et_search);
        editLayout = (RelativeLayout)view.findViewById(R.id.edit_layout);
        emptyView = view.findViewById(R.id.empty);
        sortLayout = (RelativeLayout)view.findViewById(R.id.rl_sort);
        progressBar = (ProgressBarCircular) view.findViewById(R.id.progressBar);
        clearButton = (ImageView)view.findViewById(R.id.clearButton);
        letterHint = (TextView)view.findViewById(R.id.tv_letter_hint);
        listView = (ListView)view.findViewById(R.id.lv_letter_hint);
        sideBar = (SideBar)view.findViewById(R.id.sidebar_letters);
        contactList = (StickyListHeadersListView)view.findViewById(R.id.bigContactListView);
        contactManager = new CollectionDatabaseHelper(this.context);
        sideBar.setListView(contactList);
        sideBar.setOverlayView(letterHint);
        searchBox.addTextChangedListener(searchWatcher);
        clearButton.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        sideBar.setOnTouchListener(new SideBarTouchListener(this));
        searchBox.setOnFocusChangeListener(new SearchFocusListener(this));
        searchBox.clearFocus();
        contactList.requestFocus();
        contactList.a(new ContactsScrollListener(this));
        contactList.a(new ContactsItemClickListener(this));
        contactList.a(new ContactsItemLongClickListener(this));
        listView.setOnScrollListener(new ContactsScrollListener2(this));
        // Must be set before loadData, whose guard requires it.
        viewCreated = true;
        loadData();
    }

    /**
     * Filters the application's shared group list by the event's label on the calling thread while
     * locking both this fragment and the host activity. Only the UI update is posted to the main
     * thread, through GroupSelectUiRunnable.
     */
    protected final synchronized void handleGroupSelect(GroupSelectEvent event) {
        synchronized (this.getActivity()) {
            ContactGroupInfo model = event.getModel();
            List<PhoneNumberModel> originalList = MyApplication.getInstance().getGroupList();
            List<PhoneNumberModel> filteredList = LabelDao.getInstance(this.context).filterContactsByLabel(originalList, null, model);
            this.getActivity().runOnUiThread(new GroupSelectUiRunnable(this, filteredList, event));
        }
    }

    @Override
    protected final void loadData() {
        if(this.viewCreated && this.visible && !this.loading) {
            if(contactAdapter==null){
                contactAdapter = new com.jalvonia.met.adapter.ContactAdapter3(this.context);
            }

            ContactsLoader loader = new ContactsLoader(this);
            loader.execute(new String[]{""});
        }
    }

    @Override
    protected final void onInvisible() {
        super.onInvisible();
        if (this.getActivity() != null) {
            ChatUtils.hideKeyboard(this.getActivity());
        }
    }

    @Override
    public void onClick(View view) {
        HighlightArrayAdapter adapter;
        switch(view.getId()) {
            case R.id.clearButton:
                this.searchBox.clearFocus();
                this.searchBox.setText((CharSequence) "");
                return;
            case R.id.rl_sort:
                // Sort popup offering name (姓名) and frequency (频率), 100 dp wide and anchored to
                // the tapped view.
                ListPopupWindow window = new ListPopupWindow(this.context);
                window.setListSelector(this.getResources().getDrawable(R.drawable.searcheditbox_background_normal));
                adapter = new HighlightArrayAdapter(this, this.context, new String[]{"姓名","频率"});
                window.setAdapter(adapter);
                window.setOnItemClickListener(new SortOptionClickListener(this, adapter, window));
                window.setWidth(ChatUtils.dip2px(this.context, 100.0F));
                window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setAnchorView(view);
                window.show();
                // Called after show because the popup's list only exists once it is showing; this
                // highlights the first option.
                window.setSelection(0);
                return;
            case R.id.rl_edit:
                editLayout.setVisibility(View.VISIBLE);
                contactList.a(contactAdapter);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        // Item ids 0 and 1 are remove this contact and remove all contacts, under the header 请选择.
        menu.add(0, 0, 0,"移除联系人");
        menu.add(0, 1, 0,"移除全部联系人");
        menu.setHeaderTitle("请选择");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Empties the application's shared group list, has ContactSyncHelper.loadAllContacts refill
     * it, then hands that same list to contactAdapter and redraws.
     */
    public void onEvent(NotifyGoToPositionForFragment event){
        MyApplication.getInstance().getGroupList().clear();
        MyApplication application = MyApplication.getInstance();
        CardDatabaseHelper.getInstance(MyApplication.getInstance());
        ContactSyncHelper.loadAllContacts(application);
        contactAdapter.setContacts(MyApplication.getInstance().getGroupList());
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Branches on the event's state code: 16 calls contactList.b(2); 17 calls b(0) and hands back
     * contactAdapter; 18 saves the selection to the event's label. Any other code only refreshes
     * the adapter and returns before state is assigned, e.g. 19 leaves state as it was.
     */
    public void onEventMainThread(GroupEditStateEvent event) {
        if (16 == event.getState()) {
            this.contactList.b(2);
        } else if (17 == event.getState()) {
            this.contactList.b(0);
            this.contactList.a(this.contactAdapter);
        } else {
            if (18 != event.getState()) {
                if (this.contactAdapter != null) {
                    this.contactAdapter.notifyDataSetChanged();
                }
                return;
            }

            LabelCardDao labelCardDao = new LabelCardDao(this.context);
            List<String> cardId = new ArrayList<String>();
            this.labels = new ArrayList<String>();

            // Ids are copied out as strings before the selection is cleared below, e.g. contacts 5
            // and 9 under tag t give the map {t=[5, 9]}.
            for (int labelId = 0; labelId < this.selectedContacts.size(); ++labelId) {
                cardId.add("" + (this.selectedContacts.get(labelId)).getContactId());
            }

            Map<String, List<String>> item = new HashMap<String, List<String>>();
            item.put(event.getEditTag(), cardId);
            labelCardDao.bindCardsToLabels(item, 1);

            EventBus.getDefault().post(new UpdateContactslableEvent());
            this.selectedContacts.clear();
            this.positionMap.clear();
            this.labels = LabelDao.getInstance(this.context).collectFkIds(cardId, this.labels);
            this.syncGroup(event.getEditTag());
            this.contactList.b(0);
            this.contactList.a(this.contactAdapter);
        }

        this.state = event.getState();
    }

    /**
     * A non-null model is filtered off the main thread by GroupSelectWorker. A null model only
     * restores contactAdapter, under the same view-type-1 check as resetSearch.
     */
    public void onEventMainThread(GroupSelectEvent event) {
        if (event.getModel() != null) {
            (new Thread(new GroupSelectWorker(this, event))).start();
        } else{
                if (this.contactList.a() != null && ((ViewTypeProvider)this.contactList.a()).getViewType() != 1) {
                    this.contactList.a(this.contactAdapter);
                }
        }
    }

    public void onEventMainThread(HeadPhotoEvent event) {
        if (this.contactAdapter != null) {
            this.contactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the loading flag and retries loadData, which still skips if the tab is not visible or
     * the view is not yet created.
     */
    public void onEventMainThread(SyncContactEvent event) {
        if (event.getSyncType() == SyncContactEvent.SyncType.TYPE_LOADFINISH) {
            this.loading = false;
            this.loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.b_2.b("通讯录");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.b_2.a("通讯录");
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
