/*
 * Records a list selection: a contact id and list position, plus an optional checkbox position and
 * state, two string tags and a search tag. Every field has a setter, so callers fill in only what
 * they need.
 */
package com.jalvonia.met.event;

public class GroupLableEvent {
    /**
     * -1 marks contactId, position and checkBoxPosition as not set; the no-argument constructor
     * leaves all three at -1.
     */
    private int contactId = -1;
    private int position = -1; // 记录listView的位置

    private int checkBoxPosition = -1; // 记录checkbox的位置
    private boolean checkBoxState; // 记录checkbox的状态
    private String adapterTag; // 记录适配器的标记

    /**
     * Separate from adapterTag: setADAPTER_TAG and setAdapterTag write different fields, so each
     * tag must be read with its own getter.
     */
    private String ADAPTER_TAG = null;

    /**
     * Starts at 0 until setSerchContactsTag is called.
     */
    private int serchContactsTag = 0;

    public GroupLableEvent() {
    }

    public GroupLableEvent(int contectId, int position) {
        this.contactId = contectId;
        this.position = position;
    }

    public void setADAPTER_TAG(String ADAPTER_TAG) {
        this.ADAPTER_TAG = ADAPTER_TAG;
    }

    public String getADAPTER_TAG() {
        return ADAPTER_TAG;
    }

    public boolean getCheckBoxState() {
        return checkBoxState;
    }

    public void setCheckBoxState(boolean checkBoxState) {
        this.checkBoxState = checkBoxState;
    }

    public void setCheckBoxPosition(int checkBoxPosition) {
        this.checkBoxPosition = checkBoxPosition;
    }

    public int getCheckBoxPosition() {
        return checkBoxPosition;
    }

    public int getSerchContactsTag() {
        return serchContactsTag;
    }

    public void setSerchContactsTag(int tag) {
        this.serchContactsTag = tag;
    }

    public String getAdapterTag() {
        return adapterTag;
    }

    /**
     * @param adapterTag
     */
    public void setAdapterTag(String adapterTag) {
        this.adapterTag = adapterTag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }
}
