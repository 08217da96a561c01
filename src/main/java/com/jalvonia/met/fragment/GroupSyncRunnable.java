package com.jalvonia.met.fragment;

import android.content.ContentValues;

import com.jalvonia.met.database.LabelDao;
import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.util.CommUtil;
import com.jalvonia.met.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a label and the cards just bound to it (the fk ids the page collected in labels) to the
 * server with the saveFriendLabel action. On errorCode "000000" the label is marked uploaded and
 * keeps the gid that the answer gives it, which a later delete sends to the server.
 */
final class GroupSyncRunnable implements Runnable {
    private ContactsListFragment fragment;
    private String label;

    GroupSyncRunnable(ContactsListFragment fragment, String label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void run() {
        try {
            List<String> fids = fragment.labels;
            LabelDao.getInstance(fragment.context);
            String labelId = LabelDao.getLabelIdByName(label);
            String gid = LabelDao.getGidByLabelId(labelId);
            JSONArray records = new JSONArray();
            if (fids != null) {
                for (String fid : fids) {
                    records.put(new JSONObject().put("fid", fid == null ? " " : fid));
                }
            }
            JSONObject info = new JSONObject();
            info.put("cid", PersonCardDao.buildHeader());
            info.put("name", label);
            info.put("gid", gid == null ? "" : gid);
            info.put("records", records);
            Map<String, String> params = new HashMap<String, String>();
            params.put("info", info.toString());
            String response = CommUtil.requestApi(fragment.context, CommUtil.saveFriendLabelAction, params);
            JSONObject answer = new JSONObject(response);
            if (labelId != null && "000000".equals(answer.optString("errorCode"))) {
                ContentValues cv = new ContentValues();
                cv.put("hadup", 1);
                cv.put("gid", answer.getJSONArray("data").getJSONObject(0).getString("gid"));
                LabelDao.updateLabel(cv, labelId);
            }
        } catch (Exception e) {
            LogUtil.log("GroupSyncRunnable", "label sync failed: " + e);
        }
    }
}
