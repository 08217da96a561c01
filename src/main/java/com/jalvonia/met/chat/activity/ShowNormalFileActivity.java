/*
 * Downloads the file of a chat message, passed as the msgbody extra, to that message's own local
 * path. A share secret is added when the message has one, and the call goes through EMChatManager
 * with a FileDownloadCallback that holds this activity.
 */
package com.jalvonia.met.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends BaseActivity {
	
	ProgressBar progressBar;
	File localFile;

 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.file_download_progress);
		
		// The msgbody extra must be present and must be a FileMessageBody. localFile records the
		// same local path that is later passed to downloadFile.
		FileMessageBody fileBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
		
		localFile = new File(fileBody.getLocalUrl());
		
		Map<String, String> maps = new HashMap<String, String>();
        if(!TextUtils.isEmpty(fileBody.getSecret())){
        	maps.put("share-secret", fileBody.getSecret());
        }
		EMChatManager.getInstance().downloadFile(fileBody.getRemoteUrl(), fileBody.getLocalUrl(), maps, new FileDownloadCallback(this));
		
	}

 	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.b_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.b_2.b(this);
	}
}
