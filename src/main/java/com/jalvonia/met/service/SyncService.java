package com.jalvonia.met.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvonia.met.api.ApiMessage;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.ContactCodec;
import com.jalvonia.met.model.UserInfo;
import com.jalvonia.met.util.CommUtil;
import com.jalvonia.met.util.LogUtil;

/**
 * Uploads local data to the server off the main thread. "action_backup_cardinfo" backs up the
 * cards not uploaded yet: the own card and the contacts' cards.
 */
public class SyncService extends IntentService {

	public static final String ACTION_BACKUP_CARDINFO = "action_backup_cardinfo";

	private static final String TAG = "SyncService";

	public SyncService() {
		super(TAG);
	}

	public static void startAction(Context context, String action) {
		Intent intent = new Intent(context, SyncService.class);
		intent.setAction(action);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && ACTION_BACKUP_CARDINFO.equals(intent.getAction())) {
			backupCards();
		}
	}

	/**
	 * A card without a server id is added, one with an id is updated; each card the server
	 * accepted is marked uploaded (and keeps the id the server gave it).
	 */
	private void backupCards() {
		PersonCardDao.getInstance(this);
		String cid = PersonCardDao.getCurrentCid();
		List<UserInfo> cards = new ArrayList<UserInfo>();
		List<UserInfo> own = PersonCardDao.findNotUploadedType0();
		if (own != null) {
			cards.addAll(own);
		}
		List<UserInfo> friends = PersonCardDao.findNotUploadedType1();
		if (friends != null) {
			cards.addAll(friends);
		}
		for (UserInfo card : cards) {
			if (TextUtils.isEmpty(card.getCid())) {
				card.setCid(cid);
			}
			String action = TextUtils.isEmpty(card.getFkId()) ? CommUtil.addCardAction : CommUtil.updateCardAction;
			Map<String, String> params = new HashMap<String, String>();
			params.put("info", ContactCodec.toJsonString(card));
			try {
				String response = CommUtil.requestApi(this, action, params);
				ApiMessage resp = ApiMessage.parse(response);
				if (!resp.isSuccess()) {
					LogUtil.log(TAG, "card not uploaded: " + card.getName() + " " + resp);
					continue;
				}
				if (TextUtils.isEmpty(card.getFkId()) && !TextUtils.isEmpty(resp.getNid())) {
					card.setFkId(resp.getNid());
				}
				card.setHadUploaded(1);
				PersonCardDao.insertOrUpdate(card);
			} catch (Exception e) {
				LogUtil.log(TAG, "card upload failed: " + e);
			}
		}
	}
}
