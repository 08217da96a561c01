/*
 * Shows a list of recommended items. onCreate sets the title and finds the list view, then a
 * background thread fetches the list through ChatUtils.getRecommendList and posts back to the UI
 * thread to wrap it in a NewsAdapter. The list field is written on the worker thread and read by
 * the adapter only inside the posted UI runnable.
 */
package com.jalvonia.met.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.adapter.NewsAdapter;
import com.jalvonia.met.chat.utils.ChatUtils;

import org.json.JSONException;

import java.util.List;
import java.util.Map;

public class RecommendActivity extends BaseActivity{
	private TextView title_center_text;
	ListView listView;
	List<Map<String, Object>> reList;
	NewsAdapter reAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_tags);
		setTitle();
		setViews();
		initBackView();
		// The fetch runs off the main thread, so the list stays empty until the runnable below
		// attaches the adapter.
		new Thread (myRunnable).start();
	}
	private void setTitle() {

		title_center_text = (TextView) findViewById(R.id.title_center_text);
		title_center_text.setText("\u7cbe\u54c1\u63a8\u8350");
		findViewById(R.id.title_right_text).setVisibility(View.GONE);
	}
	private void setViews(){
		listView=(ListView)findViewById(R.id.tag_news);
	}
	Runnable myRunnable=new Runnable() {
		
		@Override
		public void run() {
			try {
				reList = ChatUtils.getRecommendList(RecommendActivity.this);
				Log.i("recommend", reList.size()+"");
				// Views may only be touched on the UI thread, so the adapter is built and set in
				// runOnUiThread rather than on the worker.
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						reAdapter=new NewsAdapter(reList, RecommendActivity.this);
						listView.setAdapter(reAdapter);
						
					}
					
				});
				
			} catch (JSONException e) {
				// On a JSONException the stack trace is printed and no adapter is ever set, so the
				// list stays empty.
				e.printStackTrace();
			}
			
		}
	};
	
}
