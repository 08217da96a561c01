package com.jalvonia.met.sort;

import com.jalvonia.met.model.PhoneNumberModel;

import java.util.Comparator;

/**
 * Contacts by the pinyin of their names, A to Z; names that start with no letter come last, as the
 * "#" section of the side bar.
 */
public final class PyNameComparator implements Comparator<PhoneNumberModel> {

	@Override
	public int compare(PhoneNumberModel one, PhoneNumberModel other) {
		return sortKey(one).compareTo(sortKey(other));
	}

	private static String sortKey(PhoneNumberModel model) {
		String pyName = model.getPyName() == null ? "" : model.getPyName().toUpperCase();
		if (pyName.length() == 0 || pyName.charAt(0) < 'A' || pyName.charAt(0) > 'Z') {
			return "~" + pyName;
		}
		return pyName;
	}
}
