/*
 * List adapter for contact groups that shows each group's title and contact count, and swaps the
 * group icon for a spinner on the row that is loading. Loading state arrives as UpdateItemView
 * events through EventBus; onEvent stores the flag and position and redraws every row. Bus
 * registration follows the number of attached data-set observers, so the adapter gets no events
 * while no observer is attached.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easylink.thirdsutils.eventbus.EventBus;
import com.jalvonia.met.event.UpdateItemView;
import com.jalvonia.met.model.ContactGroupInfo;
import com.jalvonia.met.view.ProgressBarCircular;

import java.util.List;
import com.jalvonia.met.R;

public final class GroupAdapter extends BaseAdapter {
   private Context context;
   private List<ContactGroupInfo> groups;
   /**
    * Set from UpdateItemView; only the value 1 turns the spinner on.
    */
   private int loadingFlag = 0;
   private int loadingPosition = 0;
   /**
    * Counts attached data-set observers; the bus registration is dropped when it reaches zero or
    * below.
    */
   private int observerCount = 0;
   /**
    * Keeps the adapter from registering or unregistering twice with the bus.
    */
   private boolean registered;

   public GroupAdapter(Context context, List<ContactGroupInfo> groups) {
      // Registered at construction; released while no list observes it and registered again when one does.
      EventBus.getDefault().register(this);
      this.registered = true;
      this.groups = groups;
      this.context = context;
   }

   @Override
   public void registerDataSetObserver(DataSetObserver observer) {
      super.registerDataSetObserver(observer);
      this.observerCount++;
      if(!this.registered) {
         EventBus.getDefault().register(this);
         this.registered = true;
      }
   }

   @Override
   public void unregisterDataSetObserver(DataSetObserver observer) {
      super.unregisterDataSetObserver(observer);
      this.observerCount--;
      if(this.observerCount <= 0 && this.registered) {
         EventBus.getDefault().unregister(this);
         this.registered = false;
      }
   }

   /**
    * Does not call notifyDataSetChanged; the caller must call it for the list to pick up the new
    * data.
    */
   public final void setGroups(List<ContactGroupInfo> groups) {
      this.groups = groups;
   }

   public final int getCount() {
      int count;
      if(this.groups == null) {
         count = 0;
      } else {
         count = this.groups.size();
      }

      return count;
   }

   /**
    * Throws when groups is null, but getCount returns 0 in that case.
    */
   public final Object getItem(int position) {
      return this.groups.get(position);
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      ContactGroupInfo group = (ContactGroupInfo)this.groups.get(position);
      GroupViewHolder holder;
      if(convertView == null) {
         holder = new GroupViewHolder();
         convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_groups_item, parent, false);
         holder.titleView = (TextView)convertView.findViewById(R.id.group_item_title);
         holder.countView = (TextView)convertView.findViewById(R.id.group_item_count);
         holder.progressView = (ProgressBarCircular)convertView.findViewById(R.id.group_item_progress);
         holder.iconView = (ImageView)convertView.findViewById(R.id.group_item_icon);
         convertView.setTag(holder);
      } else {
         holder = (GroupViewHolder)convertView.getTag();
      }

      // show the progress indicator on the row that is currently loading
      if(this.loadingFlag == 1 && this.loadingPosition == position) {
         // 0 and 8 are View.VISIBLE and View.GONE.
         holder.progressView.setVisibility(0);
         holder.iconView.setVisibility(8);
      } else {
         holder.progressView.setVisibility(8);
         holder.iconView.setVisibility(0);
      }

      TextView titleView = holder.titleView;
      String title = group.getTitle();
      titleView.setText(title);
      int contactsCount = group.getContactsCount();
      TextView countView = holder.countView;
      // The count is shown in parentheses; for example, 12 contacts gives "(12)".
      StringBuilder countText = (new StringBuilder("(")).append(contactsCount).append(")");
      countView.setText(countText.toString());
      return convertView;
   }

   public final void onEvent(UpdateItemView event) {
      // An event with flag 1 and position 3 shows the spinner on row 3 only; any other flag hides
      // it on all rows.
      this.loadingFlag = event.getFlag();
      this.loadingPosition = event.getPosition();
      this.notifyDataSetChanged();
   }
}
