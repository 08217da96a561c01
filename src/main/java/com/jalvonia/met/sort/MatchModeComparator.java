package com.jalvonia.met.sort;

import com.jalvonia.met.model.PhoneNumberModel;

import java.util.Comparator;

/**
 * Search results by how they matched: name substring, full T9 pinyin, partial letters, then number.
 * A query that looks like a phone number puts the number matches first. Equal ranks keep their
 * order.
 */
public final class MatchModeComparator implements Comparator<PhoneNumberModel> {

	private static final int MATCH_PARTIAL = 1048577;
	private static final int MATCH_FULL = 1048593;
	private static final int MATCH_NAME = 1048849;
	private static final int MATCH_NUMBER = 1052945;

	private final boolean numberFirst;

	public MatchModeComparator(Boolean numberFirst) {
		this.numberFirst = numberFirst.booleanValue();
	}

	@Override
	public int compare(PhoneNumberModel one, PhoneNumberModel other) {
		return rank(one.getMatchMode()) - rank(other.getMatchMode());
	}

	private int rank(Integer matchMode) {
		if (matchMode == null) {
			return 5;
		}
		switch (matchMode.intValue()) {
		case MATCH_NUMBER:
			return numberFirst ? 0 : 4;
		case MATCH_NAME:
			return 1;
		case MATCH_FULL:
			return 2;
		case MATCH_PARTIAL:
			return 3;
		default:
			return 5;
		}
	}
}
