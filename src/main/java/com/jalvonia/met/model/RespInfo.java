/*
 * Server reply parsed from JSON. fromJson reads errorCode, flag, messageid, msg, times, cid, nid
 * and jnid from an object string. The copy constructor duplicates all eight fields. Only flag,
 * msg, nid and cid have getters.
 */
package com.jalvonia.met.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RespInfo {
    private String jnid;
    private String callId;
    private String errorCode;
    private Boolean flag;
    private String messageId;
    private String msg;
    private String nid;
    private String times;

    public RespInfo() {
    }

    /**
     * Each field holds an immutable String or Boolean, so the copy shares no mutable state with
     * its source.
     */
    public RespInfo(RespInfo paramRespInfo) {
        this.jnid = paramRespInfo.jnid;
        this.callId = paramRespInfo.callId;
        this.errorCode = paramRespInfo.errorCode;
        this.flag = paramRespInfo.flag;
        this.messageId = paramRespInfo.messageId;
        this.msg = paramRespInfo.msg;
        this.nid = paramRespInfo.nid;
        this.times = paramRespInfo.times;
    }

    /**
     * Null or empty input gives null. Text that is not a JSON object prints the error and returns
     * an instance with every field null, so getFlag must be null-checked before unboxing.
     */
    public static RespInfo fromJson(String paramString) {
        if (TextUtils.isEmpty(paramString))
            return null;
        RespInfo localRespInfo = new RespInfo();
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            // For a valid object with keys missing, optString gives "" and optBoolean gives false.
            // So "{}" yields msg "" and flag false, unlike the nulls left after a parse error.
            String str1 = localJSONObject.optString("errorCode");
            Boolean localBoolean = Boolean.valueOf(localJSONObject.optBoolean("flag"));
            String str2 = localJSONObject.optString("messageid");
            String str3 = localJSONObject.optString("msg");
            String str4 = localJSONObject.optString("times");
            // JSON key "cid" fills callId, and the lowercase key "messageid" fills messageId.
            String str5 = localJSONObject.optString("cid");
            String str6 = localJSONObject.optString("nid");
            String str7 = localJSONObject.optString("jnid");
            localRespInfo.callId = str5;
            localRespInfo.errorCode = str1;
            localRespInfo.flag = localBoolean;
            localRespInfo.messageId = str2;
            localRespInfo.msg = str3;
            localRespInfo.nid = str6;
            localRespInfo.times = str4;
            localRespInfo.jnid = str7;
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        return localRespInfo;
    }

    public final Boolean getFlag() {
        return this.flag;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final String getNid() {
        return this.nid;
    }

    /**
     * Returns callId, the value read from the "cid" key.
     */
    public final String getCid() {
        return this.callId;
    }

    @Override
    public String toString() {
        return "RespInfo [errorCode=" + this.errorCode + ", flag=" + this.flag + ", messageid=" + this.messageId + ", msg="
                + this.msg + ", times=" + this.times + ", cid=" + this.callId + ", nid=" + this.nid + ", onid=" + this.jnid + "]";
    }
}
