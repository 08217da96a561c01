/*
 * Carries one public listNumber: -1 when built with the no-argument constructor, otherwise the
 * value passed in.
 */
package com.jalvonia.met.event;

public class UpdateContactslableEvent {
    
    public UpdateContactslableEvent(){
        
    }
    
    public UpdateContactslableEvent(int listNumber) {
        this.listNumber = listNumber;
    }
    
    public int listNumber = -1;

    
    /**
     * @return the listNumber
     */
    public int getListNumber() {
        return listNumber;
    }
}
