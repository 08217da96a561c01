package com.jalvonia.met.sort;

import com.jalvonia.met.model.PhoneNumberModel;

import java.util.Comparator;

/**
 * Newest call first, by the call's date in milliseconds.
 */
public final class DialTimeComparator implements Comparator<PhoneNumberModel> {

	@Override
	public int compare(PhoneNumberModel one, PhoneNumberModel other) {
		long a = Long.parseLong(one.getDialTime());
		long b = Long.parseLong(other.getDialTime());
		return a < b ? 1 : (a == b ? 0 : -1);
	}
}
