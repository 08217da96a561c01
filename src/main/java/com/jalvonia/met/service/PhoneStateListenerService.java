package com.jalvonia.met.service;

import java.util.List;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalvonia.met.activity.CallManagerNew;
import com.jalvonia.met.calllog.CallLogHelper;
import com.jalvonia.met.calllog.ContactSyncHelper;
import com.jalvonia.met.model.CallRecord;
import com.jalvonia.met.model.PhoneNumberModel;

/**
 * Watches the phone's call state. When a call has ended, the newest call-log row tells its number,
 * type and duration, and the post-call screen CallManagerNew is shown for it: "CONTACTS" for a
 * number in the address book, "STRANGER" otherwise.
 */
public class PhoneStateListenerService extends Service {

	/** Time for the system to write the call-log row of the call that just ended. */
	private static final long CALL_LOG_DELAY = 1500;

	private TelephonyManager telephonyManager;
	private final Handler handler = new Handler();
	private boolean inCall;

	private final PhoneStateListener listener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_IDLE) {
				if (inCall) {
					inCall = false;
					handler.postDelayed(showCallEnded, CALL_LOG_DELAY);
				}
			} else {
				inCall = true;
			}
		}
	};

	private final Runnable showCallEnded = new Runnable() {
		@Override
		public void run() {
			showCallManager(PhoneStateListenerService.this);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
		handler.removeCallbacks(showCallEnded);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Starts CallManagerNew for the newest call in the call log; does nothing when there is none.
	 */
	static void showCallManager(Context context) {
		String number = null;
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER }, null, null, CallLog.Calls.DATE + " desc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				number = cursor.getString(0);
			}
			cursor.close();
		}
		if (TextUtils.isEmpty(number)) {
			return;
		}
		List<PhoneNumberModel> calls = CallLogHelper.loadCallsForNumber(context, number);
		if (calls.isEmpty()) {
			return;
		}
		PhoneNumberModel model = calls.get(0);
		String tag = "STRANGER";
		PhoneNumberModel contact = ContactSyncHelper.findContactByPhone(context, model.getNumber());
		if (contact != null) {
			tag = "CONTACTS";
			model.setName(contact.getName());
			model.setContactId(contact.getContactId());
			model.setFromID(String.valueOf(contact.getContactId()));
			model.setFromTag(CallRecord.FROM_TAG_CONTACTS);
		}
		Intent intent = new Intent(context, CallManagerNew.class);
		intent.putExtra("model", model);
		intent.putExtra("TAG", tag);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
