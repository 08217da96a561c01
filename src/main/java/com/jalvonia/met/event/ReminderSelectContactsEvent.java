package com.jalvonia.met.event;

import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.model.StringHolder;

/**
 * The constructor fills model and smsModel only. name stays null until setName is called, so
 * readers of getName must expect null.
 */
public class ReminderSelectContactsEvent {

    private PhoneNumberModel model;
    private StringHolder smsModel;
    private String name;

    /**
     * Both arguments are stored as given, including null.
     */
    public ReminderSelectContactsEvent(PhoneNumberModel numberModel, StringHolder smsModel) {
        this.model = numberModel;
        this.smsModel = smsModel;
    }
    
    /**
     * @return the model
     */
    public PhoneNumberModel getModel() {
        return model;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the smsModel
     */
    public StringHolder getSmsModel() {
        return smsModel;
    }

    /**
     * @param model the model to set
     */
    public void setModel(PhoneNumberModel model) {
        this.model = model;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param smsModel the smsModel to set
     */
    public void setSmsModel(StringHolder smsModel) {
        this.smsModel = smsModel;
    }
}
