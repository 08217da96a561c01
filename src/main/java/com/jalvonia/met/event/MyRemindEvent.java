/*
 * Wraps a Reminder with an optional integer id and detail text, which are filled in by setters
 * after construction.
 */
package com.jalvonia.met.event;

import com.jalvonia.met.model.Reminder;

public class MyRemindEvent {

    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     */
    Reminder reminderModel;
    /**
     * Stays 0, and detail stays null, until set_id and setDetail run.
     */
    private int _id;
    private String detail;

    public MyRemindEvent(Reminder model) {
        this.reminderModel = model;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * @return the reminderModel
     */
    public Reminder getReminderModel() {
        return reminderModel;
    }

    public int get_id() {
        return _id;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * @param reminderModel the reminderModel to set
     */
    public void setReminderModel(Reminder reminderModel) {
        this.reminderModel = reminderModel;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

}
