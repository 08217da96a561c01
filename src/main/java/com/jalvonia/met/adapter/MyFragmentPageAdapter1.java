/*
 * Uses the fragments' root views as the pager's pages. instantiateItem adds a fragment to the
 * FragmentManager without a container id under a switcher-style tag. It forces the transaction to
 * run so the view exists, then places that view in the pager container itself. destroyItem removes
 * only the view, so the fragment stays added and is not re-added later. currentPosition starts at
 * 0, and onPageSelected calls onPause on the previous page's fragment and onResume on the newly
 * selected one.
 */
package com.jalvonia.met.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentPageAdapter1  extends PagerAdapter implements ViewPager.OnPageChangeListener {
	private int currentPosition;
	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	private ViewPager viewPager;

	/** Shows the fragments' views as the pager's pages, and pauses and resumes them as pages change. */
	public MyFragmentPageAdapter1(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
		this.fragmentManager = fragmentManager;
		this.viewPager = viewPager;
		this.fragments = fragments;
		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);
	}
 
	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
	    // instantiateItem returns the fragment's view itself, so a page matches by identity.
	    return arg0 == arg1;
	}
 
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The fragment stays added; only its view leaves the container, so a later instantiateItem
		// skips the transaction and just reattaches the view.
		container.removeView(fragments.get(position).getView());
	}
 
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    Fragment f = fragments.get(position);
	    if (!f.isAdded()) {
	        FragmentTransaction ft = fragmentManager.beginTransaction();
	        // Without a container id the FragmentManager does not place the view, which is why it
	        // is added to the pager by hand below.
	        ft.add(f, "android:switcher:" + viewPager.getId() + ":" + (long) position);
	        ft.commit();
	        /*
	         * 但是在Fragment提交到队列的时候，fragment的实例目前并没有被创建。
	         * 因为事务的提交异步执行在你的activity的主线程中，能保证的就是你的fragment将在主线程的下一个loop中创建。
	         * 所以，我们需要手动调用FragmentManager’s
	         * executePendingTransactions()来确保相关的逻辑能够运行，否则抛空指针
	         */
	        fragmentManager.executePendingTransactions();
	    }
	 
	    // Skips views that already have a parent, because addView rejects a child that is already
	    // attached elsewhere.
	    if (f.getView().getParent() == null) {
	        container.addView(f.getView());
	    }
	 
	    return f.getView();
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	 
	}
 
	@SuppressWarnings("deprecation")
	@Override
	public void onPageSelected(int position) {
	    // Lifecycle methods are called directly. For example, moving from page 0 to page 2 pauses
	    // fragment 0, resumes fragment 2 only if it is added, and sets currentPosition to 2.
	    fragments.get(currentPosition).onPause();
	    if (fragments.get(position).isAdded()) {
	        fragments.get(position).onResume();
	    }
	    currentPosition = position;
	}
 
	@Override
	public void onPageScrollStateChanged(int arg0) {
	 
	}
}
