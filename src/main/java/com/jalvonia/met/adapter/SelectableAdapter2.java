/*
 * Lists GroupList names in drawer rows and colours the row at selectedPosition blue and the others
 * black. Rows are recycled through SelectableViewHolder tags.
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
import com.jalvonia.met.model.GroupList;

import java.util.List;

public final class SelectableAdapter2 extends BaseAdapter {

    private List<GroupList> items;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is highlighted until a caller sets another position.
     */
    private int selectedPosition;

    public SelectableAdapter2(Context ctx, List<GroupList> datas) {
        items = datas;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the colours change once the caller refreshes the list and the rows
     * rebind.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public final int getCount() {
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
        SelectableViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_drawer_group, parent, false);
            holder = new SelectableViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.group);
            convertView.setTag(holder);
        } else {
            holder = (SelectableViewHolder) convertView.getTag();
        }

        GroupList item = items.get(position);
        holder.label.setText(item.getFirst());

        // Colours are set on every bind, because a recycled row keeps whatever colour it had
        // before.
        if (selectedPosition == position)
            holder.label.setTextColor(Color.BLUE);
        else
            holder.label.setTextColor(Color.BLACK);
        return convertView;
    }

}
