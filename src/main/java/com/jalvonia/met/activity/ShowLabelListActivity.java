/*
 * Lists the stored labels with their contact counts and opens the label editor for a tapped label
 * or for a new one. initView binds the views, builds a SimpleAdapter from getAdapterData and sets
 * the first list-or-empty choice from the caller's "groupListSize" extra. onResume later rebuilds
 * the rows and adapter from the database. The groupList field is refilled by each getAdapterData
 * call, and the item click listener reads it by position, so list rows and groupList entries stay
 * index-aligned.
 */
package com.jalvonia.met.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.model.ContactGroupInfo;
import com.umeng.a.b_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowLabelListActivity extends BaseActivity {
	private ListView listview_label_list;
	private LinearLayout linearlayout_nothave_label;
	private TextView button_new_create_top;
	private Button button_new_create;
	List<ContactGroupInfo> groupList;

	private SimpleAdapter adapter;
	private List<Map<String, String>> adapterDataList;
	
	/**
	 * Queries LabelDao for labels with counts and turns each label into a row map under the keys
	 * the SimpleAdapter binds. For example, a label titled "Work" with 4 contacts becomes name
	 * "Work" and count "(4)". It also stores the query result in groupList as a side effect.
	 */
	private List<Map<String, String>> getAdapterData() {
		LabelDao labelDao = LabelDao.getInstance(mContext);
		
		// Overwritten on every call so the click handler's groupList.get(position) refers to the
		// same list the visible rows were built from.
		groupList = labelDao.getLabelsWithCounts();
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

		for (int i = 0; i < groupList.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", groupList.get(i).getTitle());
			map.put("count", "(" + groupList.get(i).getContactsCount() + ")");
			dataList.add(map);
		}
		return dataList;
	}
	private void initData() {
		
	}
	
	private void initView() {
		initBackView();
		button_new_create_top =(TextView) findViewById(R.id.button_new_create_top);
		button_new_create =(Button) findViewById(R.id.button_new_create);
		listview_label_list =(ListView) findViewById(R.id.listview_label_list);
		linearlayout_nothave_label =(LinearLayout) findViewById(R.id.linearlayout_nothave_label);
		
		adapterDataList = getAdapterData();

		// The "name" and "count" keys are matched in order to R.id.label_name and R.id.label_count
		// in each label_list_item row.
		adapter = new SimpleAdapter(mContext, adapterDataList,
				R.layout.label_list_item, new String[] { "name", "count" },
				new int[] { R.id.label_name, R.id.label_count });

		listview_label_list.setAdapter(adapter);
		
		// The caller must supply this extra as a decimal string; if it is missing or not numeric,
		// parseInt throws NumberFormatException and the activity fails during onCreate.
		String reString =getIntent().getStringExtra("groupListSize");
		int groupListSize =Integer.parseInt(reString);
		if(groupListSize ==0){
			listview_label_list.setVisibility(View.GONE);
			linearlayout_nothave_label.setVisibility(View.VISIBLE);
		}else{
			listview_label_list.setVisibility(View.VISIBLE);
			linearlayout_nothave_label.setVisibility(View.GONE);
		}
			
		listview_label_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(mContext,
						EditLabelContentActivity.class);
				groupList.get(position);
				// The editor receives the whole label object under "groupModel"; the cast throws
				// ClassCastException unless ContactGroupInfo is Serializable.
				intent.putExtra("groupModel", (Serializable) groupList.get(position));
				startActivity(intent);
			}

		});
		
		// The activity itself is the listener, so both buttons are routed through onClick by view
		// id.
		button_new_create_top.setOnClickListener(this);
		button_new_create.setOnClickListener(this);
	}

	/**
	 * Opens the same editor as a row tap, but passes only the "newCreate" marker extra and no
	 * "groupModel".
	 */
	public void newCreateLabel() {
		Intent intent = new Intent(ShowLabelListActivity.this,
				EditLabelContentActivity.class);
		intent.putExtra("newCreate", "newCreate");
		startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_new_create_top:
		// Both create buttons fall through to the same action.
		case R.id.button_new_create:
			newCreateLabel();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_label_list);
		initView();
	}
	/**
	 * umeng 统计 
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    b_2.b(this);
	    // This also runs right after onCreate, so the first start loads the list twice. Every
	    // return rebuilds the rows from the database. A non-empty result shows the list; an
	    // empty one shows the no-labels layout.
	    adapterDataList = getAdapterData();
		if( adapterDataList!=null &&  adapterDataList.size() != 0){
			listview_label_list.setVisibility(View.VISIBLE);
			linearlayout_nothave_label.setVisibility(View.GONE);
		}else{
			listview_label_list.setVisibility(View.GONE);
			linearlayout_nothave_label.setVisibility(View.VISIBLE);
		}
		// A new adapter is built because the old SimpleAdapter still holds the previous list
		// instance, not the one just loaded.
		adapter = new SimpleAdapter(mContext, adapterDataList,
				R.layout.label_list_item, new String[] { "name", "count" },
				new int[] { R.id.label_name, R.id.label_count });
		listview_label_list.setAdapter(adapter);
	     }

	@Override
	protected void onPause() {
	    super.onPause();
	    b_2.a(this);
	}
}
