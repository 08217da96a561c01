/*
 * Full-screen image viewer. When the intent's uri points to an existing file, it shows that file.
 * Otherwise it downloads remotepath into the local image directory if remotepath is present, and
 * failing both it shows a default drawable. Local files come from ImageCache or, on a cache miss,
 * from an ImageLoadTask; downloads go through EMChatManager with a DownloadCallback that holds
 * this activity. The downloaded flag, set through markDownloaded, decides whether a back press
 * reports RESULT_OK.
 */
package com.jalvonia.met.chat.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.jalvonia.met.chat.task.ImageLoadTask;
import com.jalvonia.met.chat.utils.ImageCache;
import com.jalvonia.met.chat.widget.photoview.PhotoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载显示大图
 * 
 */
public class ShowBigImage extends BaseActivity {
	
	PhotoView photoView;
	private ProgressBar loadingBar;
	boolean downloaded;
	String localPath;
	/**
	 * Fallback drawable; onCreate replaces it with the default_image extra, or default_avatar when
	 * that extra is absent.
	 */
	int defaultImageRes = R.drawable.default_image;
	Bitmap bitmap;
	ProgressDialog progressDialog;

	/**
	 * Sets the flag and returns true every time.
	 */
	static boolean markDownloaded(ShowBigImage activity) {
		activity.downloaded = true;
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// RESULT_OK is set only once a download was marked; otherwise the activity finishes with
		// its default result.
		if (downloaded) {
			setResult(RESULT_OK);
		}
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_show_big_image);
		super.onCreate(savedInstanceState);
		findViewById(R.id.big_image_root);
		photoView = (PhotoView) findViewById(R.id.big_image);
		loadingBar = (ProgressBar) findViewById(R.id.big_image_progress);
		defaultImageRes = getIntent().getIntExtra("default_image",
				R.drawable.default_avatar);
		Uri uri = getIntent().getParcelableExtra("uri");
		// getExtras() is dereferenced directly, so the intent must carry extras, although uri,
		// remotepath and secret may each be absent.
		String remotepath = getIntent().getExtras().getString("remotepath");
		String secret = getIntent().getExtras().getString("secret");
		EMLog.d("ShowBigImage", "show big image uri:" + uri + " remotepath:" + remotepath);
		
		if(uri !=null && new File(uri.getPath()).exists()){
			EMLog.d("ShowBigImage", "showbigimage file exists. directly show it");
			DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
			bitmap = ImageCache.getInstance().get(uri.getPath());
			if(bitmap == null){
				ImageLoadTask task = new ImageLoadTask(this, uri.getPath(), photoView,loadingBar);
				// Above SDK 10 the task runs on the thread pool executor so it does not queue
				// behind other AsyncTasks; older versions use plain execute.
				if(android.os.Build.VERSION.SDK_INT > 10){
				    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				}else{
				    task.execute();
				}
			}
			else
				photoView.setImageBitmap(bitmap);
		} 
		else if (remotepath != null) {
			EMLog.d("ShowBigImage", "download remote image");
	            Map<String, String> maps = new HashMap<String, String>();
	            // The share-secret entry is added only for a non-empty secret; otherwise an empty
	            // map is passed to downloadFile.
	            if(!TextUtils.isEmpty(secret)){
	            	maps.put("share-secret", secret);
	            }
			String str1 = getResources().getString(R.string.Download_the_pictures);
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(str1);
			progressDialog.show();
			// Only the last path segment is kept as the file name, so remotepath a/b/c.jpg becomes
			// the image directory plus /c.jpg, while a path without a slash is used whole.
			if (remotepath.contains("/")) {
				localPath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/"
						+ remotepath.substring(remotepath.lastIndexOf("/") + 1);
			} else {
				localPath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remotepath;
			}
			DownloadCallback callback = new DownloadCallback(this);
			EMChatManager.getInstance().downloadFile(remotepath, localPath, maps, callback);
		} else {
			// Reached when the uri file is missing and no remotepath was given.
			photoView.setImageResource(defaultImageRes);
		}
		photoView.setOnClickListener(new PhotoClickListener(this));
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
