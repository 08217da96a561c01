/*
 * Callback interface with two no-argument hooks: handleEvent and handleReset.
 */
package com.jalvonia.met.view;

public interface ReboundListener {
	public void handleEvent();
	public void handleReset();
}
