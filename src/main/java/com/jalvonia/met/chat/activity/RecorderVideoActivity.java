/*
 * Runs one camera-and-recorder session on a surface. When the surface is created, the camera is
 * opened and previews into it. The start button hands the camera to a MediaRecorder that writes an
 * MP4 file. Stopping releases the recorder and locks the camera again. The stop button and the
 * 30-second limit then ask whether to send, and a recorder error shows a failure dialog instead.
 * The camera and recorder are shared fields, and stopRecording is the one place the recorder is
 * released; it does nothing when none exists, so onPause, surfaceDestroyed and every stop path can
 * call it. Sending shows a progress dialog and connects a MediaScannerConnection whose listener
 * takes over.
 */
package com.jalvonia.met.chat.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.easemob.util.EMLog;
import com.jalvonia.met.R;
import com.jalvonia.met.chat.video.util.CameraSizeComparator;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Records a video of at most 30 seconds with the camera; once the user sends it, the media store
 * scans it and the screen returns RESULT_OK with the video's content uri in extra "uri".
 */
public class RecorderVideoActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback,
		MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
	/**
	 * Limit in milliseconds handed to setMaxDuration; reaching it arrives in onInfo as
	 * MEDIA_RECORDER_INFO_MAX_DURATION_REACHED.
	 */
	private static final int MAX_DURATION = 30000;

	/**
	 * Package-visible state. The scanner is created on the first send and reused after that.
	 * videoPath names the current output file and is null when there is none.
	 */
	MediaScannerConnection mediaScanner;
	String videoPath;
	ProgressDialog progressDialog;
	Camera camera;
	SurfaceHolder surfaceHolder;
	/**
	 * Non-null only between startRecording building it and stopRecording releasing it.
	 */
	private MediaRecorder mediaRecorder;
	private Button startButton;
	private Button stopButton;
	/**
	 * Defaults used when the camera reports no preview sizes; openCamera replaces them with its
	 * chosen size, which setVideoSize later uses.
	 */
	private int videoWidth = 640;
	private int videoHeight = 480;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recorder_activity);
		startButton = (Button) findViewById(R.id.recorder_start);
		stopButton = (Button) findViewById(R.id.recorder_stop);
		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		surfaceHolder = ((SurfaceView) findViewById(R.id.recorder_surface)).getHolder();
		// The camera is opened only once the surface exists, in surfaceCreated, because the
		// preview needs a display to draw on.
		surfaceHolder.addCallback(this);
	}

	/**
	 * Opens the camera at the smallest preview size of at least 480 lines (the largest when none
	 * is); when it cannot be opened the user is told and the screen closes.
	 */
	void openCamera() {
		try {
			// Camera.open throws a RuntimeException when the camera is busy or absent; the catch
			// below turns that into a dialog.
			camera = Camera.open();
			List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
			if (sizes != null && !sizes.isEmpty()) {
				// After sorting, the last size is the fallback; the loop then takes the first size
				// in sorted order whose height reaches 480.
				Collections.sort(sizes, new CameraSizeComparator());
				Camera.Size chosen = sizes.get(sizes.size() - 1);
				for (Camera.Size size : sizes) {
					if (size.height >= 480) {
						chosen = size;
						break;
					}
				}
				videoWidth = chosen.width;
				videoHeight = chosen.height;
			}
		} catch (RuntimeException e) {
			EMLog.e("video", "open camera fail " + e.getMessage());
			// Cleared so the null checks in surfaceCreated and startRecording see that no camera
			// is held.
			camera = null;
			new AlertDialog.Builder(this).setMessage("打开摄像头失败").setCancelable(false)
					.setPositiveButton("确定", new CloseActivityListener(this)).show();
		}
	}

	/**
	 * The preview runs: ready to record, and an earlier recording not sent is dropped.
	 */
	void onPreviewStarted() {
		startButton.setVisibility(View.VISIBLE);
		stopButton.setVisibility(View.GONE);
		// A file left from a recording that was not sent is deleted, so it does not stay in the
		// movies folder.
		if (videoPath != null) {
			new File(videoPath).delete();
			videoPath = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null) {
			openCamera();
		}
		// Opening may have failed and shown its dialog; without a camera there is no preview to
		// start.
		if (camera == null) {
			return;
		}
		try {
			// The preview display must be set before startPreview; an IOException is only logged,
			// leaving the screen without a preview.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			EMLog.e("video", "start preview fail " + e.getMessage());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Any recording is stopped first, because the camera the recorder uses is released next.
		stopRecording();
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.recorder_start) {
			// The buttons swap only when recording really started; on failure a dialog has already
			// been shown.
			if (startRecording()) {
				startButton.setVisibility(View.GONE);
				stopButton.setVisibility(View.VISIBLE);
				Toast.makeText(this, "录像开始", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.recorder_stop) {
			stopRecording();
			stopButton.setVisibility(View.GONE);
			// The dialog cannot be cancelled, so the user either sends or records again.
			new AlertDialog.Builder(this).setMessage("是否发送?")
					.setPositiveButton("确定", new SendVideoConfirmListener(this))
					.setNegativeButton("重新录制", new StartPreviewListener(this)).setCancelable(false).show();
		}
	}

	private boolean startRecording() {
		if (camera == null) {
			openCamera();
			if (camera == null) {
				return false;
			}
		}
		// Output goes to the app's own external Movies folder, named by the current time in
		// milliseconds, so each recording gets a new file.
		File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		dir.mkdirs();
		videoPath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
		// The preview is stopped and the camera unlocked so the MediaRecorder can take it over;
		// stopRecording locks it again.
		camera.stopPreview();
		camera.unlock();
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setCamera(camera);
		// MediaRecorder needs this order: sources, then output format, then encoders, size, rate
		// and file, then prepare and start. A setter called out of order throws
		// IllegalStateException.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediaRecorder.setVideoSize(videoWidth, videoHeight);
		// 384 * 1024 = 393216 bits per second, about 1.4 MB of video for a full 30 seconds.
		mediaRecorder.setVideoEncodingBitRate(384 * 1024);
		mediaRecorder.setMaxDuration(MAX_DURATION);
		mediaRecorder.setOutputFile(videoPath);
		mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
		mediaRecorder.setOnErrorListener(this);
		mediaRecorder.setOnInfoListener(this);
		try {
			mediaRecorder.prepare();
			mediaRecorder.start();
			return true;
		} catch (Exception e) {
			// A failure in prepare or start releases the half-built recorder and locks the camera
			// through stopRecording before the failure dialog appears.
			EMLog.e("video", "start recording fail " + e.getMessage());
			stopRecording();
			showRecordFailure();
			return false;
		}
	}

	private void stopRecording() {
		if (mediaRecorder == null) {
			return;
		}
		// Listeners are detached before stop so no late error or info callback runs while the
		// recorder is released.
		mediaRecorder.setOnErrorListener(null);
		mediaRecorder.setOnInfoListener(null);
		try {
			// stop throws a RuntimeException when no data was recorded, for example right after
			// start; it is logged and the release below still runs.
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			EMLog.e("video", "stop recording fail " + e.getMessage());
		}
		mediaRecorder.release();
		mediaRecorder = null;
		// Locking takes the camera back from the recorder so the preview can use it again.
		if (camera != null) {
			camera.lock();
		}
	}

	private void showRecordFailure() {
		new AlertDialog.Builder(this).setMessage("录制失败").setCancelable(false)
				.setPositiveButton("确定", new FinishOnClickListener(this)).show();
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// The recorder stopped by itself at MAX_DURATION; it is released here and the user is
		// asked whether to send.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			stopRecording();
			stopButton.setVisibility(View.GONE);
			new AlertDialog.Builder(this).setMessage("录制时间已到，是否发送?")
					.setPositiveButton("确定", new SendVideoOnClickListener(this))
					.setNegativeButton("取消", new StartPreviewListener(this)).setCancelable(false).show();
		}
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		// Any recorder error ends the recording and shows the same dialog as a failed start.
		stopRecording();
		showRecordFailure();
	}

	/**
	 * Sends the recorded video: the media store scans it, then MediaScanListener returns its uri.
	 */
	public void sendVideo(View view) {
		// Nothing has been recorded yet, or the recording was dropped when the preview restarted.
		if (TextUtils.isEmpty(videoPath)) {
			Toast.makeText(this, "请先录制视频", Toast.LENGTH_SHORT).show();
			return;
		}
		// The recording must be finished and its file closed before the media store scans it.
		stopRecording();
		// Created once and reused by later sends.
		if (mediaScanner == null) {
			mediaScanner = new MediaScannerConnection(this, new MediaScanListener(this));
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("处理中...");
		// The user cannot cancel the dialog while the scan runs.
		progressDialog.setCancelable(false);
		progressDialog.show();
		mediaScanner.connect();
	}

	@Override
	protected void onPause() {
		// Leaving the screen ends any recording so the recorder does not keep holding the camera
		// and microphone.
		super.onPause();
		stopRecording();
	}
}
