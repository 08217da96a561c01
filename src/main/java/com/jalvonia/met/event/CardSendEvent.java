/*
 * Wraps one PhoneNumberModel, given to the constructor and replaceable through setModel.
 */
package com.jalvonia.met.event;

import com.jalvonia.met.model.PhoneNumberModel;

public class CardSendEvent {

  /**
   * Stored as passed; null is accepted.
   */
  private PhoneNumberModel model;
  public CardSendEvent(PhoneNumberModel model) {
      this.model = model;
  }
  public PhoneNumberModel getModel() {
      return model;
  }
  public void setModel(PhoneNumberModel model) {
      this.model = model;
  }
}
