package com.jalvonia.met.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalvonia.met.service.UmengCidService;
import com.umeng.message.PushAgent;

/**
 * Waits for the push device token: while started it asks the push agent every few seconds and,
 * once a token is there, has UmengCidService send it to the server, then stops asking.
 */
public final class PushTokenManager {

	private static final long POLL_INTERVAL = 10 * 1000;

	private static PushTokenManager instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			String token = PushAgent.getInstance(context).getRegistrationId();
			if (TextUtils.isEmpty(token)) {
				handler.postDelayed(this, POLL_INTERVAL);
				return;
			}
			started = false;
			context.startService(new Intent(context, UmengCidService.class));
		}
	};

	private PushTokenManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized PushTokenManager get(Context context) {
		if (instance == null) {
			instance = new PushTokenManager(context);
		}
		return instance;
	}

	public synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(poll);
	}

	public synchronized void stop() {
		started = false;
		handler.removeCallbacks(poll);
	}
}
