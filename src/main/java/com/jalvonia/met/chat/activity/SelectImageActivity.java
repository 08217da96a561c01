/*
 * Image picker that lists the image files of one folder in a grid and lets the user switch folders
 * through a popup list. onCreate checks that external storage is mounted, shows a loading dialog
 * and starts LoadImagesTask on a new thread. The static helpers showImages and showFolderPopup
 * take the activity as an argument and read and write its fields directly. onSelect, called
 * through the popup's listener, rebuilds the grid adapter for the chosen folder and dismisses the
 * popup.
 */
package com.jalvonia.met.chat.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvonia.met.chat.adapter.ImageGridAdapter;
import com.jalvonia.met.chat.bean.ImageFolder;
import com.jalvonia.met.chat.utils.ContactListView;
import com.jalvonia.met.chat.utils.ContactSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SelectImageActivity extends BaseActivity implements
		ContactSelectListener {

	/**
	 * Folder whose images are shown; showImages treats null as having nothing to show.
	 */
	File currentFolder;
	List<String> fileNames;

	GridView imageGrid;
	ImageGridAdapter imageAdapter;

	int screenHeight;
	int imageLimit;

	ProgressDialog loadingDialog;
	Handler handler = new ImageHandler(this);
	/**
	 * Paths chosen by the user; clearSelectedPaths replaces this set with null.
	 */
	HashSet<String> selectedPaths = new HashSet<String>();

	private TextView folderNameView;
	private ImageView folderSwitchView;

	RelativeLayout bottomBar;
	TextView countView;
	ContactListView folderPopup;
	List<ImageFolder> folders = new ArrayList<ImageFolder>();

	/**
	 * Shown in countView as the number followed by 张 whenever showImages runs.
	 */
	int selectedCount = 0;

	// Shows the images of the current folder, or a hint when there is none
	static void showImages(SelectImageActivity activity) {
		if (activity.currentFolder == null) {
			Toast.makeText(activity, "目前没有图片或视频可以使用......",
					Toast.LENGTH_SHORT).show();
		} else {
			// Only names accepted by ImageFileFilter are listed; the adapter receives these bare
			// names together with the folder's absolute path.
			activity.fileNames = Arrays.asList(activity.currentFolder.list(new ImageFileFilter()));
			activity.imageAdapter = new ImageGridAdapter(activity.getApplicationContext(),
					activity.fileNames, activity.currentFolder.getAbsolutePath());
			activity.imageGrid.setAdapter(activity.imageAdapter);
			activity.countView.setText(activity.selectedCount + "张");
		}
	}

	private void back() {
		// selectedImages is static on ImageGridAdapter, so it is cleared before finishing to keep
		// selections from outliving this screen.
		ImageGridAdapter.selectedImages.clear();
		finish();
	}

	// Opens the folder popup at 70% of the screen height
	static void showFolderPopup(SelectImageActivity activity) {
		// The popup height is 70% of screenHeight truncated to int; a 1920-pixel screen gives 1344
		// pixels.
		activity.folderPopup = new ContactListView((int) (activity.screenHeight * 0.7),
				activity.folders,
				LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.list_dir, null));
		activity.folderPopup.setOnDismissListener(new FolderPopupDismissListener(activity));
		// Registering the activity as listener routes a folder choice back to onSelect.
		activity.folderPopup.setListener(activity);
	}

	static HashSet clearSelectedPaths(SelectImageActivity activity) {
		activity.selectedPaths = null;
		return null;
	}

	@Override
	public final void onSelect(ImageFolder folder) {
		// Unlike showImages, the count shown here comes from the folder's getCount rather than
		// selectedCount, and the folder name label is updated too.
		currentFolder = new File(folder.getPath());
		fileNames = Arrays.asList(currentFolder
				.list(new ImageFileFilter()));
		imageAdapter = new ImageGridAdapter(getApplicationContext(), fileNames,
				currentFolder.getAbsolutePath());
		imageGrid.setAdapter(imageAdapter);
		countView.setText(folder.getCount() + "张");
		folderNameView.setText(folder.getName());
		folderPopup.dismiss();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectimage);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// screenHeight is stored here so that showFolderPopup can size the popup later.
		screenHeight = dm.heightPixels;

		imageGrid = (GridView) findViewById(R.id.image_grid);
		folderNameView = (TextView) findViewById(R.id.folder_name);
		countView = (TextView) findViewById(R.id.folder_image_count);
		
		folderSwitchView = (ImageView) findViewById(R.id.folder_switch);

		bottomBar = (RelativeLayout) findViewById(R.id.image_bottom_bar);

		// Without mounted external storage only a toast is shown, and neither the loading dialog
		// nor LoadImagesTask starts.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
		} else {
			loadingDialog = ProgressDialog.show(this, null, "正在加载...");
			new Thread(new LoadImagesTask(this)).start();
		}
		Log.i("", "");
		bottomBar.setOnClickListener(new BottomBarClickListener(this));
		folderSwitchView.setOnClickListener(new FolderSwitchClickListener(this));
	}
}
