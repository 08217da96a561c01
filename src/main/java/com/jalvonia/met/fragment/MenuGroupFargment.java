/*
 * Drives the label menu beside the contact list. It loads labels with their counts from LabelDao
 * into a GroupAdapter and turns taps into EventBus posts that the contact list acts on.
 * selectedGroup and editing are kept only in this fragment and shape what the edit button sends.
 * The fragment is registered on the bus from onCreateView to onDestroyView, and it reloads its
 * labels whenever an UpdateContactslableEvent or UpdateLabelCountEvent arrives.
 */
package com.jalvonia.met.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.R;
import com.jalvonia.met.activity.ShowLabelListActivity;
import com.jalvonia.met.adapter.GroupAdapter;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.event.GroupEditStateEvent;
import com.jalvonia.met.event.GroupSelectEvent;
import com.jalvonia.met.event.UpdateContactslableEvent;
import com.jalvonia.met.event.UpdateLabelCountEvent;
import com.jalvonia.met.model.ContactGroupInfo;

import java.util.List;

/**
 * Sliding menu of the contacts page: "全部联系人" and the contact labels with their member counts.
 * A tap filters the contact list by the label (GroupSelectEvent). With a label chosen, "添加成员"
 * puts the list into multi-select (state 16) and "完成" binds the picked contacts to that label
 * (state 18); "取消" leaves multi-select (17). "管理标签" opens the label list.
 */
public class MenuGroupFargment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private GroupAdapter adapter;
    private List<ContactGroupInfo> groups;
    /**
     * Null means the whole list is shown. The edit button needs a label here before it does
     * anything.
     */
    private ContactGroupInfo selectedGroup;
    private TextView editButton;
    /**
     * True between the first tap of the edit button and the second. Cancel also resets it.
     */
    private boolean editing;

    public MenuGroupFargment() {
    }

    public MenuGroupFargment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_menu_group, container, false);
        ListView listView = (ListView) view.findViewById(R.id.menu_group_list);
        editButton = (TextView) view.findViewById(R.id.menu_group_edit);
        view.findViewById(R.id.menu_group_all).setOnClickListener(this);
        view.findViewById(R.id.menu_group_cancel).setOnClickListener(this);
        view.findViewById(R.id.menu_group_manage).setOnClickListener(this);
        editButton.setOnClickListener(this);
        // The adapter survives a rebuilt view. It is created once with no groups, and loadGroups
        // fills it.
        if (adapter == null) {
            adapter = new GroupAdapter(context, null);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadGroups();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void loadGroups() {
        LabelDao.getInstance(context);
        // Replaced on each reload. onItemClick indexes into this list by row position, so the list
        // and the adapter must be set together.
        groups = LabelDao.getLabelsWithCounts();
        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedGroup = groups.get(position);
        // The position goes with the event; GroupSelectUiRunnable passes it to
        // ContactAdapter2.setContactsInMode as the adapter's mode.
        EventBus.getDefault().post(new GroupSelectEvent(selectedGroup, position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_group_all:
                selectedGroup = null;
                EventBus.getDefault().post(new GroupSelectEvent(null));
                break;
            case R.id.menu_group_edit:
                // With no label chosen, a toast asks for one and nothing is posted.
                if (selectedGroup == null) {
                    Toast.makeText(context, "请先选择标签", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!editing) {
                    editing = true;
                    editButton.setText("完成");
                    // Contacts are picked from the whole list, which multi-select taps index.
                    EventBus.getDefault().post(new GroupSelectEvent(null));
                    // This is posted after the whole-list event, so multi-select starts on the
                    // full list.
                    EventBus.getDefault().post(new GroupEditStateEvent(GroupEditStateEvent.STATE_EDIT));
                } else {
                    editing = false;
                    editButton.setText("添加成员");
                    // Sends the chosen label's title with the finish state. selectedGroup stays
                    // set, so another round of adding can start at once.
                    EventBus.getDefault().post(new GroupEditStateEvent(selectedGroup.getTitle(), GroupEditStateEvent.STATE_FINISH));
                }
                break;
            case R.id.menu_group_cancel:
                // Resets the button even when not editing, and always posts the normal state. The
                // chosen label is kept.
                editing = false;
                editButton.setText("添加成员");
                EventBus.getDefault().post(new GroupEditStateEvent(GroupEditStateEvent.STATE_NORMAL));
                break;
            case R.id.menu_group_manage:
                Intent intent = new Intent(context, ShowLabelListActivity.class);
                // Passed as a string count. For example, 5 labels give "5", and labels not loaded
                // yet give "0".
                intent.putExtra("groupListSize", String.valueOf(groups == null ? 0 : groups.size()));
                startActivity(intent);
                break;
        }
    }

    /**
     * Both events reload from the database on the main thread, which refreshes the counts shown.
     */
    public void onEventMainThread(UpdateContactslableEvent event) {
        loadGroups();
    }

    public void onEventMainThread(UpdateLabelCountEvent event) {
        loadGroups();
    }
}
