/*
 * Carries a ContactGroupInfo and a list position; the model is reached through getModel and
 * setModel rather than under the field name groupModel.
 */
package com.jalvonia.met.event;

import com.jalvonia.met.model.ContactGroupInfo;

public class GroupSelectEvent {

    private ContactGroupInfo groupModel;
    /**
     * Left at 0 by the first two constructors, so a position of 0 may mean either the first row or
     * that none was given.
     */
    private int position ;
    public GroupSelectEvent() {
       
    }
    
    /**
     * @param groupModel
     */
    public GroupSelectEvent(ContactGroupInfo groupModel) {

        this.groupModel = groupModel;
    }
    
    
    public GroupSelectEvent(ContactGroupInfo groupModel, int position) {
      
      this.groupModel = groupModel;
      this.position = position;
  }

    public ContactGroupInfo getModel() {
        return groupModel;
    }

    public void setModel(ContactGroupInfo groupModel) {
        this.groupModel = groupModel;
    }

    
    /**
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    
    /**
     * @param position the position to set
     */
    public void setPosition(int position) {
        this.position = position;
    }
    
    
}
