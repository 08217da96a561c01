package com.jalvonia.met.event;

/**
 * A contact's head photo changed: 0 when it was saved to the phone book, 1 when a list row loaded
 * it.
 */
public class HeadPhotoEvent {

	private int type;

	public HeadPhotoEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
