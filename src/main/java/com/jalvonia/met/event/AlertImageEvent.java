/*
 * Carries one AlertType choice, given to the constructor and changeable later through
 * setAlertType.
 */
package com.jalvonia.met.event;

public class AlertImageEvent {

    public static enum AlertType {
         TYPE_MYSELEF, TYPE_FRIEND
     }

    
    public AlertImageEvent(AlertType type) {
        alertType = type;
    }
    
    /**
     * Null only if a caller passes or sets null.
     */
    private AlertType alertType;   
    
    public AlertType getAlertType() {
        return alertType;
    }
    public void setAlertType(AlertType alertType) {
        this.alertType = alertType;
    }
    
    
    
    
    
    
}
