package com.jalvonia.met.model;

import android.text.TextUtils;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.chat.utils.ChatUtils;
import com.jalvonia.met.database.PersonCardDao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话记录
 *
 */
public final class CallLog2 {

	private String crid;
	/** other party's number */
	private String fmobile;
	/** client call duration */
	private String duration;
	/** call date */
	private String callDate;
	private String callType;
	private String createTime;
	private String modifyTime;

	/**
	 * 从拨打话单构造对象
	 */
	public static CallLog2 fromDialRecord(PhoneNumberModel dialRecord) {
		// A null record gives back null rather than an empty log.
		CallLog2 callLog = null;
		if (dialRecord != null) {
			callLog = new CallLog2();
			callLog.callDate = dialRecord.getDialTime();
			callLog.duration = dialRecord.getDuration();
			callLog.callType = dialRecord.getDialType();
			// Milliseconds since the epoch as decimal text; the separate call below can differ by
			// a few milliseconds.
			callLog.createTime = String.valueOf(System.currentTimeMillis());
			callLog.crid ="";
			callLog.fmobile = dialRecord.getNumber();
			callLog.modifyTime = String.valueOf(System.currentTimeMillis());
		}
		return callLog;
	}

	/**
	 * 序列化通话名单列表为JSON字符串
	 * 
	 * @param callsForUpload
	 *            通话记录名单
	 * 
	 * @return 如果没有数据，返回null
	 */
	public static String toJsonArray(List<CallLog2> callsForUpload) {
		// Stays null for a null or empty list, or when building the array throws JSONException.
		String result = null;
		if (callsForUpload != null && callsForUpload.size() > 0) {
			try {
				JSONArray array = new JSONArray();

				// The returned instance is not kept; this call only precedes the read of the
				// current cid.
				PersonCardDao.getInstance(MyApplication.getInstance());
				String cardId = PersonCardDao.getCurrentCid();

				// An empty cid aborts the whole list; RuntimeException is not taken by the
				// JSONException catch, so it reaches the caller.
				if (TextUtils.isEmpty(cardId)) {
					throw new RuntimeException("对不起，没有cardId(cid),无法构造通话记录对象");
				}

				for (int i = 0; i < callsForUpload.size(); i++) {
					JSONObject obj = new JSONObject();
					CallLog2 dr = callsForUpload.get(i);
					String callTypeInNet = dr.callDate;
					obj.put("callDate", callTypeInNet);
					obj.put("callTime", dr.duration);
					obj.put("callType", dr.callType);
					// Every record goes out under the current card's cid, not a value stored on
					// the record.
					obj.put("cid", cardId);
					obj.put("cmobile", null);
					obj.put("createTime", dr.createTime);
					obj.put("crid", dr.crid);
					obj.put("fid", null);
					obj.put("fmobile", dr.fmobile);
					obj.put("imei",
							ChatUtils.getImei(MyApplication.getInstance()));
					obj.put("modifyTime", dr.modifyTime);
					array.put(obj);
				}

				result = array.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
