/*
 * Switches the dial screen between its call-log view and search mode after every edit of the
 * search input. Empty text restores the call-log list through a lazily built CallLogAdapter and
 * restarts the delay timer; other text shows the search panels and filters a ContactSearchAdapter
 * kept in checkedPositions, whose completion goes to one shared SearchFilterListener.
 */
package com.jalvonia.met.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jalvonia.met.adapter.CallLogAdapter;
import com.jalvonia.met.adapter.ContactSearchAdapter;
import com.jalvonia.met.calllog.CallLogHelper;

final class SearchTextWatcher implements TextWatcher {
	/**
	 * Package-visible so SearchFilterListener can reach the fragment.
	 */
	final BaseDialListFragment fragment;

	SearchTextWatcher(BaseDialListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String searchText = fragment.searchInput.getText().toString();
		// currentIndex is 1 while any text is present and 0 when the input is empty.
		if (searchText.length() > 0) {
			fragment.currentIndex = 1;
		} else {
			fragment.currentIndex = 0;
		}

		if (TextUtils.isEmpty(searchText)) {
			int callAllCount = CallLogHelper
					.countAllCalls(fragment.context);
			// Only a call log with no calls shows the empty view here; otherwise it keeps its
			// previous visibility.
			if (callAllCount <= 0) {
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
			fragment.headerPanel.setVisibility(View.VISIBLE);
			fragment.searchInput.setVisibility(View.GONE);
			fragment.tabRecent.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.searchInput.setCursorVisible(false);
			// cancel followed by start restarts the countdown from its full length.
			if (fragment.delayTimer != null) {
				fragment.delayTimer.cancel();
				fragment.delayTimer.start();
			}
			fragment.bottomPanel.setVisibility(View.GONE);
			fragment.listPanel.setVisibility(View.VISIBLE);

			if (fragment.contactsAdapter == null) {
				fragment.contactsAdapter = new CallLogAdapter(
						fragment.context, fragment.listView,
						fragment.topBar);
				fragment.contactsAdapter
						.setCallRecords(fragment.contacts);

			}
			fragment.listView
					.setAdapter(fragment.contactsAdapter);

		} else {
			fragment.emptyView.setVisibility(View.GONE);
			fragment.headerPanel.setVisibility(View.GONE);// 头部search
			fragment.searchInput.setVisibility(View.VISIBLE);// 输入框
			fragment.listPanel.setVisibility(View.GONE);
			fragment.bottomPanel.setVisibility(View.VISIBLE);
			fragment.searchInput.setCursorVisible(true);
			fragment.searchInput.setTextSize(25);
			// A new search adapter is made when none exists or the list holds another adapter, as
			// after coming back from empty text; otherwise the existing one is refiltered.
			if (fragment.checkedPositions == null
					|| !(fragment.listView.getAdapter() instanceof ContactSearchAdapter)) {

				fragment.checkedPositions = new ContactSearchAdapter(
						fragment.context, searchText);
				fragment.listView
						.setAdapter(fragment.checkedPositions);
			}

			if (fragment.filterListener == null) {
				fragment.filterListener = new SearchFilterListener(this);
			}

			fragment.checkedPositions.getFilter().filter(searchText,
					fragment.filterListener);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
