/*
 * Pages four fragments built by ChatUtils.createFragment. After a fragment is first added, it
 * stays in the FragmentManager and is hidden or shown instead of being removed. instantiateItem
 * and destroyItem queue their add, show and hide calls on one shared transaction field.
 * finishUpdate commits that transaction allowing state loss, runs it immediately and clears the
 * field. Menu visibility and the user-visible hint are turned on only for the current page's
 * fragment.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.jalvonia.met.chat.utils.ChatUtils;

public class MyFragmentPageAdapter extends FragmentPagerAdapter {
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private Fragment currentFragment = null;
	private Context context;

	public MyFragmentPageAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		this.fragmentManager = fm;
	}

	private static String makeFragmentTag(int viewId, long id) {
		// With container id 100 and item id 2 this yields "android:switcher:100:2", the key
		// instantiateItem uses to find an already-added fragment.
		return "android:switcher:" + viewId + ":" + id;
	}

	/**
	 * The hide is queued on the shared transaction that finishUpdate commits.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (this.transaction == null) {
			this.transaction = this.fragmentManager.beginTransaction();
		}
		this.transaction.hide((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (this.transaction != null) {
			this.transaction.commitAllowingStateLoss();
			// Cleared so the next instantiateItem or destroyItem starts a new transaction.
			this.transaction = null;
			if (this.fragmentManager != null) {
				// Runs the committed work now instead of on a later main-thread loop, so the added
				// or shown fragments exist before the pager continues.
				this.fragmentManager.executePendingTransactions();
			}
		}
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Fragment getItem(int position) {
		return ChatUtils.createFragment(position, context);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (this.transaction == null) {
			this.transaction = this.fragmentManager.beginTransaction();
			// Page changes are not added to the back stack.
			transaction.disallowAddToBackStack();
		}
		// This adapter does not override getItemId, so the tag is built from whatever getItemId
		// returns for the position.
		long itemId = getItemId(position);
		String tag = makeFragmentTag(container.getId(), itemId);
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			// The fragment is still attached; it was only hidden by destroyItem.
			transaction.show(fragment);
		} else {
			fragment = getItem(position);
			transaction.add(container.getId(), fragment,
					makeFragmentTag(container.getId(), itemId));
		}
		// Every fragment other than the current one starts with its menu and hint off;
		// setPrimaryItem turns them on for the selected page.
		if (fragment != this.currentFragment) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != this.currentFragment) {
			if (this.currentFragment != null) {
				this.currentFragment.setMenuVisibility(false);
				this.currentFragment.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			this.currentFragment = fragment;
		}
	}
}
