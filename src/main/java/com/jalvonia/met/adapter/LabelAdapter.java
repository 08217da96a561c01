/*
 * Lists GroupItem names in drawer rows, with the first row coloured blue and the rest black. Rows
 * are recycled through LabelViewHolder tags.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvonia.met.R;
import com.jalvonia.met.model.GroupItem;

import java.util.List;

public final class LabelAdapter extends BaseAdapter {
    private List<GroupItem> items;
    private LayoutInflater inflater;

    public LabelAdapter(Context ctx, List<GroupItem> datas) {
        items = datas;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // The list given to the constructor is used by reference, and its size is the row count.
        return items.size();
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
        LabelViewHolder holder = null;
        // Rows are recycled for every position, including row 0.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_drawer_group, parent, false);
            holder = new LabelViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.group);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }

        GroupItem item = items.get(position);
        // Shows the item's first value as the row label.
        holder.label.setText(item.getFirst());

        //处理选中的位置显示
        if (position == 0)
            holder.label.setTextColor(Color.BLUE);
        else
            holder.label.setTextColor(Color.BLACK);
        // The colour is set on every bind, because a recycled row keeps whatever colour it had
        // before.
        return convertView;
    }

}
