/*
 * Orders contacts by descending call count by subtracting the counts; for example, counts 3 and 7
 * return 4, so 7 comes first.
 */
package com.jalvonia.met.sort;

import com.jalvonia.met.model.PhoneNumberModel;

import java.util.Comparator;

/**
 * Contacts called most often first.
 */
public final class CallsCountComparator implements Comparator<PhoneNumberModel> {

	@Override
	public int compare(PhoneNumberModel one, PhoneNumberModel other) {
		return other.getCallscount() - one.getCallscount();
	}
}
