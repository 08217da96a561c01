/*
 * Shows the call history for the one phone number passed in the launching intent, as a list of
 * swipeable rows sorted by DialTimeComparator. onCreate wires the views and then loads the records
 * once. The adapter copies every list in numbersList into its own flat list when it is
 * constructed, so numbersList must be filled before the adapter is built. Each row can dial the
 * number or delete its own call-log entry, which also updates the shared contact list in
 * MyApplication. The top button deletes all calls for the number on a worker thread and posts a
 * sync event.
 */
package com.jalvonia.met.activity;

import android.content.Context;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;
import com.jalvonia.met.calllog.CallLogHelper;
import com.jalvonia.met.event.SyncCallRecordsEvent;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.sort.DialTimeComparator;
import com.jalvonia.met.util.CommUtil;
import com.jalvonia.met.view.SlideView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

 public class ContactsDetailActivity extends BaseActivity {
	
	private TextView title_text,delAllBtn;
	private ListView dial_records_list;
	 /**
	  * Contact whose calls are shown; read from the "model" serializable extra and used both for
	  * loading and for the clear-all delete.
	  */
	 PhoneNumberModel model;
	 private List<PhoneNumberModel> recordsList;
	 public DelCallsListener delCalls;
	/**
	 * Groups of call records; initData1 adds exactly one group, and SlideAdapter flattens all
	 * groups when it is constructed.
	 */
	List<List<PhoneNumberModel>> numbersList=new ArrayList<List<PhoneNumberModel>>();
	SlideAdapter slideAdapter;
	    public interface DelCallsListener{
	    	void delCalls();
	    }
	/**
	 * Loads the number's calls through CallLogHelper before creating the adapter, because
	 * SlideAdapter copies numbersList in its constructor and a record added later would not
	 * appear. Precondition: dial_records_list must already be set by initView.
	 */
	private void initData1(){
		model=(PhoneNumberModel) getIntent().getSerializableExtra("model");
		MyApplication.getInstance();
		String number = model.getNumber();
		MyApplication.getInstance();
		recordsList = CallLogHelper.loadCallsForNumber(ContactsDetailActivity.this, number);
		numbersList.add(recordsList);
		slideAdapter=new SlideAdapter(this);
		dial_records_list.setAdapter(slideAdapter);
	}
	/**
	 * Hides the shared title-bar text and turns its top-right button into the clear-all button;
	 * both that button and back are routed to this activity's onClick.
	 */
	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		title_text=(TextView) findViewById(R.id.title);
		title_text.setVisibility(View.GONE);
		delAllBtn=(TextView) findViewById(R.id.button_new_create_top);
		delAllBtn.setOnClickListener(this);
		delAllBtn.setText("清空");
		dial_records_list=(ListView) findViewById(R.id.dial_records_list);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_new_create_top:
			// Deleting by number runs off the main thread; the event carries the model and the
			// NOTIFY type so subscribers can refresh that contact.
			new Thread(new Runnable() {
				@Override
				public void run() {
						// 根据电话号码删除通话记录
						CallLogHelper.deleteCallsForNumber(mContext, model.getNumber());
						SyncCallRecordsEvent syncCallRecordsEvent=new SyncCallRecordsEvent();
						syncCallRecordsEvent.setModel(model);
						syncCallRecordsEvent.setSyncCallRecordsType(SyncCallRecordsEvent.SyncCallRecordsType.NOTIFY);
						EventBus.getDefault().post(syncCallRecordsEvent);
				    }
			}).start();
		// The clear case has no break, so it falls through here and the activity finishes right
		// after the worker thread starts, without waiting for the delete.
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonecenter);
		initView();
        // slideAdapter is null on every fresh creation, so the data loads once per onCreate.
        if(slideAdapter==null){
        	initData1();
        }
	}
	public void setDelCallsListener(DelCallsListener delCalls){
		this.delCalls=delCalls;
	}
	class SlideAdapter extends BaseAdapter{
       List<PhoneNumberModel> mList = new ArrayList<>();
       public SlideAdapter(ContactsDetailActivity contactsDetailActivity){
    	   for (int i = 0; i < contactsDetailActivity.numbersList.size(); i++) {
    		   List<PhoneNumberModel> modelList = contactsDetailActivity.numbersList.get(i);
    		   mList.addAll(modelList);
    	   }
		   Collections.sort(mList, new DialTimeComparator());	
       }

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			ViewHolder holder;

			// Recycled rows are SlideView instances that wrap the inflated item layout; the holder
			// is stored as the tag so later binds skip the findViewById lookups.
			SlideView slidView = (SlideView) convertView;
			if (slidView == null) {
				View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_dictionary_word, arg2, false);
				slidView = new SlideView(ContactsDetailActivity.this);
				slidView.addMenuView(itemView);

				holder = new ViewHolder();
				holder.call_time_date = (TextView) slidView.findViewById(com.jalvonia.met.R.id.call_time_date);
				holder.call_number = (TextView) slidView.findViewById(com.jalvonia.met.R.id.call_number);
				holder.call_state = (TextView) slidView.findViewById(com.jalvonia.met.R.id.call_state);
				holder.keep_time = (TextView) slidView.findViewById(com.jalvonia.met.R.id.keep_time);
				holder.status = (ImageView) slidView.findViewById(com.jalvonia.met.R.id.status);
				holder.leftHolder = (ViewGroup) slidView.findViewById(com.jalvonia.met.R.id.holder);
				holder.rightHolder = (ViewGroup) slidView.findViewById(com.jalvonia.met.R.id.holder2);
				slidView.setTag(holder);

			} else {
				holder = (ViewHolder) slidView.getTag();
			}
			final PhoneNumberModel phoneModel = mList.get(position);
			// dialTime is a millisecond timestamp string, parsed on every bind; a non-numeric
			// value throws NumberFormatException here.
			long date =Long.parseLong(phoneModel.getDialTime());
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
			holder.call_time_date.setText(sdf.format(date));
			holder.call_number.setText(phoneModel.getNumber());
			holder.call_state.setText(phoneModel.getDialType());
			// Duration is stored in seconds. For example, 125 s shows as 02分:05秒, and
			// 3725 s shows as 62分:05秒.
			int time=Integer.parseInt(phoneModel.getDuration());
			String time2 = String.format(Locale.getDefault(), "%02d分:%02d秒", time / 60, time % 60);
			holder.keep_time.setText(phoneModel.getDialType()+"  "+time2);
			// The dial type string picks the icon: outgoing and answered have their own images,
			// and any other value shows the missed icon.
			if(phoneModel.getDialType().equals("呼出")){
				holder.status.setImageResource(com.jalvonia.met.R.drawable.dial);
			}else if(phoneModel.getDialType().equals("已接")){
				holder.status.setImageResource(com.jalvonia.met.R.drawable.incoming);
			}else{
				holder.status.setImageResource(com.jalvonia.met.R.drawable.missed);
			}
			// Links the model to its current row view and snaps the row closed, so a recycled view
			// does not keep an open menu from its previous item.
			phoneModel.slideView = slidView;
			phoneModel.slideView.snapBack();
			holder.leftHolder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommUtil.callNumber(mContext, phoneModel.getNumber());
				}
			});
			holder.rightHolder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						try {
							Context context = mContext;
							// Deletes this one entry by its call-log _ID, then recounts the
							// number's calls. A count of zero removes the contact at the
							// "position" extra from the shared list; otherwise that contact's
							// count is updated. Example: with three calls, deleting one stores 2,
							// and deleting the last removes the entry.
							String id = mList.get(position).getId();
							context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + "=?", new String[]{id + ""});//删除该条记录
							int intExtra = getIntent().getIntExtra("position", 0);
							int counts = CallLogHelper.countCallsForNumber(mContext, phoneModel.getNumber());
							if (counts==0) {
								MyApplication.getInstance();
								MyApplication.getContactList().remove(intExtra);
							}else{
								MyApplication.getInstance();
								((PhoneNumberModel) MyApplication.getContactList().get(intExtra)).setCallscount(counts);
							}
							CallLogHelper.notifyLoadFinished();
							// The row leaves mList only after the provider delete and the count
							// update succeed; any exception skips the local removal and is only
							// printed.
							mList.remove(position);
							slideAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			});
			return slidView;
		}
       class ViewHolder {
   		TextView call_time_date,call_number,call_state,keep_time;
   		ViewGroup leftHolder;
   		ViewGroup rightHolder;
   		ImageView status;
       }
   }
}
