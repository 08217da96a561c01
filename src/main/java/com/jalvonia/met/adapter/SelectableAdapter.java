/*
 * Shows a list of PhoneTags labels with one row marked as selected. selectedPosition starts at 0
 * and changes only through setSelectedPosition. getView gives the selected row a light gray
 * background and every other row a transparent one.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.model.PhoneTags;

import java.util.List;

public final  class SelectableAdapter extends BaseAdapter {
	/**
	 * Not bounds-checked, so a value outside the list marks no row; setting it does not redraw,
	 * which happens after notifyDataSetChanged.
	 */
	private int selectedPosition = 0;
	
	private List<PhoneTags> items;
	
	private LayoutInflater inflater;


	
	public SelectableAdapter(Context context, List<PhoneTags> items) {
		this.items = items;
	    inflater = LayoutInflater.from(context);
	}
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	@Override
	public int getCount() {
		// items must be non-null; the constructor stores it without a check.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.interval_lists_item2, null);
			holder = new ItemViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.interval);
            holder.container = (LinearLayout) convertView.findViewById(R.id.interval_main_help);
            
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
        // The title colour set in either branch is overwritten with black below, so only the
        // background marks the selected row.
        if (selectedPosition == position) {
            /*
     		 * if position is equal to selected, set it is selected
     		 */
            holder.title.setTextColor(Color.BLUE);
            holder.container.setBackgroundColor(Color.LTGRAY);
        } else {
            /*
     		 * other wise set it is not selected
     		 */
            holder.title.setTextColor(Color.WHITE);
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.title.setText(items.get(position).getLabel());
        holder.title.setTextColor(Color.BLACK);

		return convertView;
	}


}
