/*
 * Shows the sync_view layout with a list backed by a GridMenuAdapter and a button that asks
 * SyncService to start its "action_backup_cardinfo" action. Clicks reach this class's onClick,
 * which first passes them to BaseActivity.
 */
package com.jalvonia.met.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvonia.met.R;
import com.jalvonia.met.adapter.GridMenuAdapter;
import com.jalvonia.met.service.SyncService;
import com.umeng.a.b_2;

public class BackupsDetailsActivity extends BaseActivity {

    private ListView backups_listView;
    private ImageView yijian_backups;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_view);
        initView();
    }
    
    
    private void initView(){
    	initBackView();
    	backups_listView = (ListView) findViewById(R.id.backups_details_listview);
    	yijian_backups = (ImageView) findViewById(R.id.yijian_backups);
    	yijian_backups.setOnClickListener(this);
    	GridMenuAdapter adapter = new GridMenuAdapter();
    	backups_listView.setAdapter(adapter);
    }
    
    @Override
	public void onClick(View v) {
		// The base class handles each click first; only the backup button id is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.yijian_backups:
			SyncService.startAction(mContext, "action_backup_cardinfo");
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


}
