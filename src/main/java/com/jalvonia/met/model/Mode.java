/*
 * Mutable integer mode value, starting at 2 until setMode changes it.
 */
package com.jalvonia.met.model;

/**
 * Mode操作值
 */
public final class Mode extends ValueHolder {

	private int modeValue = 2;

	public final void setMode(int mode) {
		this.modeValue = mode;
	}

	public final int getMode() {
		return modeValue;
	}

}
