/*
 * Pairs an integer flag with a UserInfo card; both fields are public, so they can be read or
 * written directly as well as through the accessors.
 */
package com.jalvonia.met.event;

import com.jalvonia.met.model.UserInfo;

public class CallingCardEvent {

    public int callingCardFlag;
    public UserInfo cardModel;

    public int getCallingCardFlag() {
        return callingCardFlag;
    }

    public UserInfo getCardModel() {
        return cardModel;
    }

    public void setCallingCardFlag(int callingCardFlag) {
        this.callingCardFlag = callingCardFlag;
    }

    public void setCardModel(UserInfo cardModel) {
        this.cardModel = cardModel;
    }

}
