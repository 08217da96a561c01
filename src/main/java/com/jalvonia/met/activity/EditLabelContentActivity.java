/*
 * Creates or edits a contact label: it shows the members in a grid and lets the user rename the
 * label, remove members, add members through SelectContactsActivity, or delete the label. In edit
 * mode the "groupModel" extra is read and its members are filtered from MyApplication's group list
 * by a background DataTask. In create mode only the "newCreate" extra is set, and the member list
 * starts empty. Grid actions arrive as GroupLableEvent through EventBus, which is registered in
 * onCreate and unregistered in onDestroy. Each path here that calls finish first posts
 * UpdateContactslableEvent(-1).
 */
package com.jalvonia.met.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.easylink.view.ConfirmDialog;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.adapter.ContactGridAdapter;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.event.GroupLableEvent;
import com.jalvonia.met.event.UpdateContactslableEvent;
import com.jalvonia.met.model.ContactGroupInfo;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.util.CommUtil;
import com.jalvonia.met.util.LogUtil;
import com.jalvonia.met.view.ProgressBarCircular;
import com.umeng.a.b_2;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditLabelContentActivity extends BaseActivity {

	private TextView button_new_create_top, back;
	private EditText edittext_label_search;
	private GridView gridView_show_leabelMember;
	ContactGridAdapter gridViewAdapter;
	List<PhoneNumberModel> mPhoneList;
	private int screenWidth;
	int screenHeight;
	ProgressBarCircular progressBar;
	private FrameLayout gridViewLayout;
	private View all_layout;
	/**
	 * Contact ids removed in the grid since the screen opened; on save, each one is removed from
	 * the label under its new name.
	 */
	private List<Integer> contactIdList = new ArrayList<Integer>();
	/**
	 * startName is the label's title at launch and name is the title returned by
	 * SelectContactsActivity; each is passed to the grid adapter.
	 */
	private String name,startName;
	private Button button_delete_label;
	List<PhoneNumberModel> contactsList;
	ContactGroupInfo groupModel;
	 /**
	  * Non-null only in create mode; delete and the title prefill both branch on it.
	  */
	 String tag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info_content);
		// Registered before the data loads so that GroupLableEvent posts from the grid reach
		// onEvent.
		EventBus.getDefault().register(this);
		progressBar = (ProgressBarCircular) findViewById(R.id.view_progress_bar);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;
		// initData must run before initView, because it sets mPhoneList, startName and tag, which
		// initView gives to the adapter and uses to prefill the title.
		initData();
		initView();
	}

    private void initData() {
    	if(getIntent().getStringExtra("newCreate")!=null){
    		tag=getIntent().getStringExtra("newCreate");
    	}else{
    		groupModel=(ContactGroupInfo) getIntent().getSerializableExtra("groupModel");
    		startName=groupModel.getTitle();
    		mPhoneList = new ArrayList<>();
    		// mPhoneList is created before the task starts, so the adapter built in initView has a
    		// list even before the members arrive.
    		new DataTask().execute(groupModel);
    	}
    	// In create mode no list was made above, so an empty one is created here.
    	if (mPhoneList==null) {
    		mPhoneList = new ArrayList<>();
		}
	}
	private void initView() {
		back = (TextView) findViewById(R.id.back);
		button_new_create_top = (TextView) findViewById(R.id.button_new_create_top);
		button_new_create_top.setText("保存");
		edittext_label_search = (EditText) findViewById(R.id.edittext_label_search);
		gridView_show_leabelMember = (GridView) findViewById(R.id.gridView_show_leabelMember);
		gridViewAdapter=new ContactGridAdapter(mContext, mPhoneList,startName);
		gridView_show_leabelMember.setAdapter(gridViewAdapter);
		if(tag==null){
			edittext_label_search.setText(groupModel.getTitle());
		}
		button_delete_label = (Button) findViewById(R.id.button_delete_label);
		back.setOnClickListener(this);
    	button_new_create_top.setOnClickListener(this);
    	button_delete_label.setOnClickListener(this);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode==RESULT_OK) {
			// Re-reads all labels and picks the one whose title equals the typed text; if none
			// matches, groupModel keeps its previous value.
			List<ContactGroupInfo> lablehouse=LabelDao.getInstance(mContext).getLabelsWithCounts();
				for (int i = 0; i < lablehouse.size(); i++) {
					ContactGroupInfo labelModel = lablehouse.get(i);
					String title = labelModel.getTitle();
					if (title.equals(edittext_label_search.getText().toString())) {
						groupModel=labelModel;
						break;
					}
				}
			contactsList=MyApplication.getGroupList();
			mPhoneList.clear();
			// Members are rebuilt from the shared group list; only the first entry with a null
			// name is removed, and then the loop stops.
			mPhoneList=LabelDao.getInstance(mContext).filterContactsByLabel(contactsList, mPhoneList, groupModel);
			for (int i = 0; i < mPhoneList.size(); i++) {
				if(mPhoneList.get(i).getName()==null){
					mPhoneList.remove(i);
					break;
				}
			}
			name = data.getStringExtra("name");
        	// A new adapter replaces the old one and uses the name returned in the result data.
        	gridViewAdapter=new ContactGridAdapter(mContext, mPhoneList,name);
        	gridView_show_leabelMember.setAdapter(gridViewAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		final ConfirmDialog confirmDialog;
		switch (v.getId()) {
		case R.id.back:
			EventBus.getDefault().post(new UpdateContactslableEvent(-1));
			finish();
			break;
		case R.id.button_new_create_top:
			 // An adapter count of 2 (only the add and delete cells) means there are no members.
			 if(gridViewAdapter.getCount()==2){
				showToast("请先添加标签成员");
			}else{
				String newGroupName = edittext_label_search.getText().toString();
				String originalName = groupModel.getTitle();
				if (TextUtils.isEmpty(newGroupName)) {
					 showToast("请输入标签名称");
				} else {
					// The rename runs first so the member removals below can address the label by
					// its new name. Example: with contactIdList [5, 9] and the name "Work", two
					// removeContactFromLabel calls follow with "Work".
					LabelDao.getInstance(mContext).renameLabel(newGroupName, originalName);// 重命名
					for (int i = 0; i < contactIdList.size(); i++) {
						LabelDao.getInstance(mContext).removeContactFromLabel(contactIdList.get(i), newGroupName);
					}
					EventBus.getDefault().post(new UpdateContactslableEvent(-1));
					finish();
				}
				}
			break;
		case R.id.button_delete_label:
			confirmDialog=new ConfirmDialog(mContext);
			confirmDialog.setMessage("名片中的标签也会被删除哦");
			confirmDialog.setPositiveButton("是", new View.OnClickListener() {
				public void onClick(View v) {
					if (tag!=null) {
						showToast("未创建的标签无法删除");
						confirmDialog.dismiss();
					}else{
					// The label's gid is queued for removal before the upload starts, and the label is
					// deleted locally right away, without waiting for the upload.
					String gid= LabelDao.getGidByLabelId(groupModel.get_id());
					ContentValues cv=new ContentValues();
					cv.put("gid", gid);
					LabelDao.insertRemoveLabel(cv);
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Context context = mContext;
							List<Map<String, Object>> hadUpLists = new ArrayList<>();
							HashMap<String, String> hm = new HashMap<>();
							// The upload sends every pending removal, not only this label's, as
							// URL-encoded JSON under "info". Each gid is marked uploaded only when
							// errorCode is "000000". Network, JSON and other errors are only
							// logged.
							hadUpLists=LabelDao.getPendingRemovals();
							if(hadUpLists.size()>0){
							try {
								hm.put("info", URLEncoder.encode(ChatUtils.toJson(hadUpLists)));
								try {
									String json = CommUtil.requestApi(context, "deleteGrouping", hm);
									if (json != null) {
										try {
											JSONObject jsonObject = new JSONObject(json);
											String errorCode = (String) jsonObject.get("errorCode");
											if (!TextUtils.isEmpty(errorCode) && "000000".equals(errorCode)) {
												for (Map<String, Object> hadUpList : hadUpLists) {
													String gid=hadUpList.get("gid").toString();
													if(!TextUtils.isEmpty(gid)){
														LabelDao.markRemovalUploaded(gid);
													}
												}
											}
										} catch (JSONException e) {
											LogUtil.log("GroupingUpNetUtil", e.getMessage());
										}
									}
									LogUtil.log("delete", json);
								} catch (Exception e) {
									LogUtil.log("GroupingUpNetUtil", e.getMessage());
								}
							}catch (Exception e){
								LogUtil.log("GroupingUpNetUtil", e.getMessage());
							}
								}
						}
					}).start();
					// The local delete, dialog dismissal, refresh event and finish all happen on
					// the main thread while the upload thread may still be running.
					LabelDao.getInstance(mContext).deleteLabel(groupModel.get_id());
					confirmDialog.dismiss();
					EventBus.getDefault().post(new UpdateContactslableEvent(-1));
					finish();
					LabelDao.clearHadUpRemovals();
					}
				}
			});
			confirmDialog.setNegativeButton("否", new View.OnClickListener() {
				public void onClick(View v) {
					confirmDialog.dismiss();
				}
			});
			confirmDialog.show();
			break;
		default:
			break;
		}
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A contact id other than -1 with a search tag other than 1 means a member was removed: its id
	 * is queued for save and it is dropped from the list at the event's position. An adapter tag
	 * of "add" opens contact selection, and "delete" toggles the adapter's edit mode.
	 */
	public void onEvent(GroupLableEvent event) {
		if (event instanceof GroupLableEvent) {
			GroupLableEvent groupLableEvent = event;
			if (groupLableEvent.getContactId()!=-1&&groupLableEvent.getSerchContactsTag()!=1) {
				int contactId = groupLableEvent.getContactId();
				contactIdList.add(contactId);
				int position = groupLableEvent.getPosition();
				mPhoneList.remove(position);
				gridViewAdapter.notifyDataSetChanged();
			}
			if (groupLableEvent.getAdapterTag()!=null) {
				String adapterTag = groupLableEvent.getAdapterTag();
				if (adapterTag.equals("add")) {
					Intent intent = new Intent(mContext,SelectContactsActivity.class);
					Bundle bundle=new Bundle();
					// In create mode the typed text is passed as the name, or an empty string if
					// nothing is typed; in edit mode the label's stored title is used.
					if (tag!=null) {
						if(!TextUtils.isEmpty(edittext_label_search.getText().toString())){   
							intent.putExtra("name", edittext_label_search.getText().toString());
						}else{
							intent.putExtra("name", "");
						}
					}else{
						intent.putExtra("name", groupModel.getTitle());
					}
					// The member list is passed only when its size is not 1; with exactly one
					// entry, no list extra is added.
					if(mPhoneList.size()!=1){
						bundle.putSerializable("mPhoneList", (Serializable) mPhoneList);
						intent.putExtras(bundle);
					}
					// Request code 1; the result is handled in onActivityResult, which acts only
					// on RESULT_OK.
					startActivityForResult(intent, 1);
				}else if (adapterTag.equals("delete")) {
					if (gridViewAdapter.isEditMode()) {
						gridViewAdapter.setEditMode(false);
					}else{
						gridViewAdapter.setEditMode(true);
					}
					gridViewAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Loads the label's members in the background. onPreExecute shows a 400x400 progress bar
	 * centred horizontally, with a top margin of a quarter of the screen height (480 px on a 1920
	 * px tall screen). onPostExecute hides the bar and hands the result to the adapter.
	 */
	class DataTask extends AsyncTask<ContactGroupInfo, Integer, List<PhoneNumberModel>> {
		int currentCount = 0;

		@Override
		protected List<PhoneNumberModel> doInBackground(ContactGroupInfo... params) {
			contactsList=MyApplication.getGroupList();
			// Runs off the main thread and reassigns the mPhoneList field that the adapter was
			// given earlier; the adapter receives the new list on the main thread through
			// setContacts.
			mPhoneList=LabelDao.getInstance(mContext).filterContactsByLabel(contactsList, mPhoneList, groupModel);
			return mPhoneList;
		}

		@Override
		protected void onPostExecute(List<PhoneNumberModel> result) {
			progressBar.setVisibility(View.GONE);
			gridViewAdapter.setContacts(result);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			System.out.println("groupModel---->"+ groupModel.getContactsCount());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(400, 400);
			params.topMargin = screenHeight / 4;
			params.gravity = Gravity.CENTER_HORIZONTAL;
			progressBar.setLayoutParams(params);// 调整progressbar
			progressBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}
}
