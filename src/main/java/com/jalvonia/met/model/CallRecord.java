/*
 * Serializable record for one listed number: name, tel, call, call count, last-call time, logo and
 * url. fromTag holds one of the FROM_TAG_ constants and fromID an id for that source. It holds no
 * logic beyond accessors and toString.
 */
package com.jalvonia.met.model;

import java.io.Serializable;

public final class CallRecord implements Serializable
{
    /**
     * The eight tags are distinct values from 0 to 7. The dial list's item menu compares items
     * only against FROM_TAG_CONTACTS (1) and FROM_TAG_GROUP (2).
     */
    public static final int FROM_TAG_CALLLOG = 7;
    public static final int FROM_TAG_CALLRECORDS = 0;
    public static final int FROM_TAG_CARD_LOCAL = 5;
    public static final int FROM_TAG_CONTACTS = 1;
    public static final int FROM_TAG_GROUP = 2;
    public static final int FROM_TAG_GROUP_CUSTOMER = 3;
    public static final int FROM_TAG_NETWORK = 4;
    public static final int FROM_TAG_UNKNOWN = 6;
    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 6549306658906772737L;
    private String call;
    private int calltimes;
    private String fromID;
    private int fromTag;
    private boolean isVip;
    /**
     * The last-call time is kept as a String; nothing here parses or checks it.
     */
    private String lastcalltimestamp;
    private String logourl;
    private String name;
    private PhoneNumberModel numberModel;
    private String tel;
    private String url;
    /**
     * Plain int id, 0 until set_id is called.
     */
    private int _id;

    public final String getCall() {
        return this.call;
    }

    public final int getCalltimes() {
        return this.calltimes;
    }

    public final String getFromID() {
        return this.fromID;
    }

    public final int getFromTag() {
        return this.fromTag;
    }

    public final boolean getIsVip() {
        return this.isVip;
    }

    public final String getLastcalltimestamp() {
        return this.lastcalltimestamp;
    }

    public final String getLogourl() {
        return this.logourl;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTel() {
        return this.tel;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int get_id() {
        return this._id;
    }

    public final void setCall(String paramString) {
        this.call = paramString;
    }

    public final void setCalltimes(int paramInt) {
        this.calltimes = paramInt;
    }

    public final void setFromID(String paramString) {
        this.fromID = paramString;
    }

    public final void setFromTag(int paramInt) {
        this.fromTag = paramInt;
    }

    public final void setIsVip(boolean paramBoolean) {
        this.isVip = paramBoolean;
    }

    public final void setLastcalltimestamp(String paramString) {
        this.lastcalltimestamp = paramString;
    }

    public final void setLogourl(String paramString) {
        this.logourl = paramString;
    }

    public final void setName(String paramString) {
        this.name = paramString;
    }

    public final void setTel(String paramString) {
        this.tel = paramString;
    }

    public final void setUrl(String paramString) {
        this.url = paramString;
    }

    public final void set_id(int paramInt) {
        this._id = paramInt;
    }

    /**
     * Text for logging only; url is not part of the output.
     */
    @Override
    public final String toString() {
        return "ShopModel [_id=" + this._id + ", call=" + this.call + ", logourl=" + this.logourl + ", name="
                + this.name + ", calltimes=" + this.calltimes + ", tel=" + this.tel + ", isVip=" + this.isVip
                + ", fromID=" + this.fromID + ", fromTag=" + this.fromTag + ", numberModel=" + this.numberModel
                + ", lastcalltimestamp=" + this.lastcalltimestamp + "]";
    }
}
