/*
 * Serializable carrier for call-record syncing: a SyncCallRecordsType, a list of PhoneNumberModel
 * records and a single model, each set independently, with nothing tying which fields are filled
 * to the type.
 */
package com.jalvonia.met.event;

import com.jalvonia.met.model.PhoneNumberModel;

import java.io.Serializable;
import java.util.List;

public class SyncCallRecordsEvent implements Serializable{

	private static final long serialVersionUID = 1424115275978872689L;

    public enum SyncCallRecordsType {
		UPLOAD_LIST, // 所有的通话记录
		UPLOAD_ONE,  //最新的一条通话记录
		LOAD_FINISH, //加载完成
		NOTIFY       //通知提醒后的通知
    }
	
 
    private SyncCallRecordsType syncType;
       
    /**
     * Java serialization writes callRecords and model too, so it throws NotSerializableException
     * if their runtime classes are not Serializable.
     */
    private List<PhoneNumberModel> callRecords;

    private PhoneNumberModel model;
    
	public SyncCallRecordsEvent() {}
    
    public SyncCallRecordsEvent(SyncCallRecordsType type) {
        syncType = type;
    }
    
    public List<PhoneNumberModel> getCallRecords() {
        return callRecords;
    }

    public PhoneNumberModel getModel() {
        return model;
    }

    public SyncCallRecordsType getSyncType() {
        return syncType;
    }

    public void setCallRecords(List<PhoneNumberModel> callRecords) {
        this.callRecords = callRecords;
    }

    public void setModel(PhoneNumberModel model) {
        this.model = model;
    }

    /**
     * Writes syncType, which is read back through getSyncType despite the different name.
     */
    public void setSyncCallRecordsType(SyncCallRecordsType syncCallRecordsType) {
        this.syncType = syncCallRecordsType;
    }
}
