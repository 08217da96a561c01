package com.jalvonia.met.event;

import com.jalvonia.met.model.Reminder;

import java.io.Serializable;
import java.util.List;

/**
 * type defaults to 1 when either the no-arg constructor or setType is not used. remindModels stays
 * null until set, so readers must handle null.
 */
public class NewRemindEvent implements Serializable{

    private static final long serialVersionUID = 1L;

    private int type = 1;

    private List<Reminder> remindModels;

    public NewRemindEvent() {
    }
    
    public NewRemindEvent(int type) {
       this.type = type;
   }

    /**
     * @return the remindModels
     */
    public List<Reminder> getRemindModels() {
        // This returns the list reference held, not a copy.
        return remindModels;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param remindModels the remindModels to set
     */
    public void setRemindModels(List<Reminder> remindModels) {
        this.remindModels = remindModels;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }
}
