/*
 * Callback pair notified with a label's text when that label is added or removed.
 */
package com.jalvonia.met.adapter;

public interface LabelCallback {
	void onLabelAdded(String label);

	void onLabelRemoved(String label);
}
