/*
 * Serializable reminder record. It holds content, old content and detail, author id and name, a
 * target number and several ids, create and remind timestamps, a delay, a map of remind values, a
 * read flag, a type and a switch. The constructor starts each reminder as TYPE_SELF_REMIND,
 * unread, with switch 0. The static varToString table maps card field keys to Chinese display
 * labels.
 */
package com.jalvonia.met.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class Reminder implements Serializable {
    /**
     * Values for isReaded.
     */
    public static final int REMINDER_READED = 1;
    public static final int REMINDER_UNREAD = 0;
    /**
     * Values for type; the constructor picks TYPE_SELF_REMIND.
     */
    public static final int TYPE_FRIEND_REMIND = 1;
    public static final int TYPE_SELF_REMIND = 0;
    public static final int TYPE_SELF_REMIND_SWITCH = 2;
    private static final long serialVersionUID = 1L;
    /**
     * Public, static and mutable, shared by all callers. The static block fills it once with 20
     * keys, spelled as they stand, such as "cmobile1" to "cmobile5", "hoppy" and "weChat". Any
     * code can change it afterwards.
     */
    public static Map<String, String> varToString;
    private String OldContent;
    private String authorId;
    private String content;
    private String createAuthorName;
    /**
     * Boxed Longs stay null until set, so unboxing a getter result into a long throws if nothing
     * was stored.
     */
    private Long createTimestamp;
    private Long delayMillsconds;
    private String detail;
    private String fcid;
    private String fid;
    private String id;
    /**
     * Boxed Integer; the constructor sets it to REMINDER_UNREAD, so it starts non-null.
     */
    private Integer isReaded;
    private String nid;
    private String number;
    private Long remindTimestamp;
    /**
     * getRemindsMap returns the stored map itself, so a caller's changes to it show up in this
     * reminder.
     */
    private HashMap<String, Object> remindsMap;
    private int reminderSwitch;
    private int type;
    static {
        varToString = new HashMap<String, String>();
        varToString.put("name", "姓名");
        varToString.put("sex", "性别");
        varToString.put("cmobile1", "号码1");
        varToString.put("cmobile2", "号码2");
        varToString.put("cmobile3", "号码3");
        varToString.put("cmobile4", "号码4");
        varToString.put("cmobile5", "号码5");
        varToString.put("school", "毕业院校");
        varToString.put("designation", "标签");
        varToString.put("constellation", "星座");
        varToString.put("qq", "qq");
        varToString.put("position", "职位");
        varToString.put("industry", "行业");
        varToString.put("hoppy", "爱好");
        varToString.put("focusAreas", "关注领域");
        varToString.put("city", "常住地");
        varToString.put("country", "家乡");
        varToString.put("workAddress", "办公地址");
        varToString.put("weChat", "微信");
        varToString.put("company", "公司");
    }

    /**
     * Type 0 is TYPE_SELF_REMIND and read state 0 is REMINDER_UNREAD. reminderSwitch 0 matches the
     * int default anyway. All String and Long fields stay null.
     */
    public Reminder() {
        this.type = 0;
        this.isReaded = Integer.valueOf(0);
        this.reminderSwitch = 0;
    }

    public final String getAuthorId() {
        return this.authorId;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getCreateAuthorName() {
        return this.createAuthorName;
    }

    public final Long getCreateTimestamp() {
        return this.createTimestamp;
    }

    public final Long getDelayMillsconds() {
        return this.delayMillsconds;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final String getFcid() {
        return this.fcid;
    }

    public final String getFid() {
        return this.fid;
    }

    public final String getId() {
        return this.id;
    }

    public final Integer getIsReaded() {
        return this.isReaded;
    }

    public final String getNid() {
        return this.nid;
    }

    public final String getNumber() {
        return this.number;
    }

    public final String getOldContent() {
        return this.OldContent;
    }

    public final Long getRemindTimestamp() {
        return this.remindTimestamp;
    }

    public final int getReminderSwitch() {
        return this.reminderSwitch;
    }

    public final HashMap<String, Object> getRemindsMap() {
        return this.remindsMap;
    }

    public final int getType() {
        return this.type;
    }

    public final void setAuthorId(String paramString) {
        this.authorId = paramString;
    }

    public final void setContent(String paramString) {
        this.content = paramString;
    }

    public final void setCreateAuthorName(String paramString) {
        this.createAuthorName = paramString;
    }

    public final void setCreateTimestamp(Long paramLong) {
        this.createTimestamp = paramLong;
    }

    public final void setDelayMillsconds(Long paramLong) {
        this.delayMillsconds = paramLong;
    }

    public final void setDetail(String paramString) {
        this.detail = paramString;
    }

    public final void setFcid(String paramString) {
        this.fcid = paramString;
    }

    public final void setFid(String paramString) {
        this.fid = paramString;
    }

    public final void setId(String paramString) {
        this.id = paramString;
    }

    public final void setIsReaded(Integer paramInteger) {
        this.isReaded = paramInteger;
    }

    public final void setNid(String paramString) {
        this.nid = paramString;
    }

    public final void setNumber(String paramString) {
        this.number = paramString;
    }

    public final void setOldContent(String paramString) {
        this.OldContent = paramString;
    }

    public final void setRemindTimestamp(Long paramLong) {
        this.remindTimestamp = paramLong;
    }

    public final void setReminderSwitch(int paramInt) {
        this.reminderSwitch = paramInt;
    }

    public final void setRemindsMap(HashMap<String, Object> paramHashMap) {
        this.remindsMap = paramHashMap;
    }

    public final void setType(int paramInt) {
        this.type = paramInt;
    }
}
