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
 
	@Override
	public int getCount() {
		return ((List<Fragment>) null).size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
	    // The page object is the fragment's view itself, because instantiateItem returns that
	    // view.
	    return arg0 == arg1;
	}
 
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(((List<Fragment>) null).get(position).getView());
	}
 
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    Fragment f = ((List<Fragment>) null).get(position);
	    if (!f.isAdded()) {
	        FragmentTransaction ft = ((FragmentManager) null).beginTransaction();
	        ft.add(f, "android:switcher:" + ((ViewPager) null).getId() + ":" + (long) position);
	        ft.commit();
	        /*
	         * 但是在Fragment提交到队列的时候，fragment的实例目前并没有被创建。
	         * 因为事务的提交异步执行在你的activity的主线程中，能保证的就是你的fragment将在主线程的下一个loop中创建。
	         * 所以，我们需要手动调用FragmentManager’s
	         * executePendingTransactions()来确保相关的逻辑能够运行，否则抛空指针
	         */
	        ((FragmentManager) null).executePendingTransactions();
	    }
	 
	    // Adds the view only when it has no parent, so an attached page is never added twice.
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
	    ((List<Fragment>) null).get(currentPosition).onPause();
	    if (((List<Fragment>) null).get(position).isAdded()) {
	        ((List<Fragment>) null).get(position).onResume();
	    }
	    currentPosition = position;
	}
 
	@Override
	public void onPageScrollStateChanged(int arg0) {
	 
	}
}
