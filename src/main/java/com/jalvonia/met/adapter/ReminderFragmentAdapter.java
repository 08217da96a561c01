/*
 * Pages through a fixed list of fragments supplied by the caller, in list order.
 */
package com.jalvonia.met.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ReminderFragmentAdapter extends FragmentStatePagerAdapter {
   private ArrayList<Fragment> fragments;

   public ReminderFragmentAdapter(FragmentManager manager, ArrayList<Fragment> fragments) {
      super(manager);
      this.fragments = fragments;
   }

   public int getCount() {
      return this.fragments.size();
   }

   public Fragment getItem(int position) {
      return (Fragment)this.fragments.get(position);
   }

   /**
    * Delegates to the base class, whose default reports every page as unchanged, so
    * notifyDataSetChanged does not rebuild pages already created.
    */
   public int getItemPosition(Object object) {
      return super.getItemPosition(object);
   }
}
