/*
 * Lists profile detail rows, each built from one StringHolder: the first value is the title,
 * falling back to the second, the third is an optional subtitle and the fourth is the value. Row 0
 * is always inflated fresh; other rows reuse the holder kept in the view tag.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.model.StringHolder;

import java.util.List;

public final class DetailAdapter extends BaseAdapter {
    private Context context;
    private List<StringHolder> items;

    public DetailAdapter(Context context, List<StringHolder> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;

    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        StringHolder item = items.get(position);
        DetailViewHolder holder = null;
        if (convertView == null || position == 0) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_profile_details, parent, false);
            holder = new DetailViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
            holder.valueView = (TextView) convertView.findViewById(R.id.value);

            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }
        if (item.getFirst() != null) {
            holder.titleView.setText(item.getFirst());
        } else {
            // When first is null the second value is used as the title, even if it is also null.
            holder.titleView.setText(item.getSecond());
        }
        if (item.getThird() != null) {
            holder.subtitleView.setText(item.getThird());
        } else {
            // The subtitle is cleared explicitly, so a recycled row does not keep the previous
            // item's subtitle.
            holder.subtitleView.setText(null);
        }
        holder.valueView.setText(item.getFourth());
        return convertView;
    }
}
