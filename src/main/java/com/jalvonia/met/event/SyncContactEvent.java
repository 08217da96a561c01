/*
 * Serializable carrier pairing a SyncType (TYPE_UPDATE, TYPE_UPLOAD or TYPE_LOADFINISH) with a
 * list of PhoneNumberModel entries; both stay null when the no-argument constructor is used.
 */
package com.jalvonia.met.event;

import com.jalvonia.met.model.PhoneNumberModel;

import java.io.Serializable;
import java.util.List;

public class SyncContactEvent implements Serializable {

    private static final long serialVersionUID = -2949257757752110862L;

    public enum SyncType {
        TYPE_UPDATE, TYPE_UPLOAD, TYPE_LOADFINISH
    }

    private SyncType syncType;

    /**
     * Serializing the event serializes this list, so every element must be Serializable or
     * writeObject fails.
     */
    private List<PhoneNumberModel> numberModels;

    public SyncContactEvent() {

    }

    public SyncContactEvent(SyncType type) {
        syncType = type;
    }

    public List<PhoneNumberModel> getNumberModels() {
        return numberModels;
    }

    public SyncType getSyncType() {
        return syncType;
    }

    public void setNumberModels(List<PhoneNumberModel> numberModels) {
        this.numberModels = numberModels;
    }

    public void setSyncType(SyncType syncType) {
        this.syncType = syncType;
    }
}
