/*
 * Supplies a fixed grid of five menu cells. Cell 0 keeps the layout's own image and text, and the
 * others show the counter_l image with their text hidden.
 */
package com.jalvonia.met.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonia.met.MyApplication;
import com.jalvonia.met.R;

public final class GridMenuAdapter extends BaseAdapter {

    public GridMenuAdapter() {
    }

    @Override
    public final int getCount() {
        // The count is fixed at 5, whatever data exists.
        return 5;
    }

    @Override
    public final Object getItem(int position) {
        // Every position returns the same value, 5.
        return Integer.valueOf(5);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, final View convertView, ViewGroup parent) {
        LayoutInflater from = LayoutInflater.from(MyApplication.getInstance());
        // A new view is inflated on every call and convertView is ignored. Because no parent is
        // given, layout parameters declared on the layout's root are not applied.
        View view = from.inflate(R.layout.menu_grid_item, null);
        if (position != 0) {
            ImageView iv = (ImageView) view.findViewById(R.id.item_image);
            iv.setImageResource(R.drawable.counter_l);
            ((TextView) view.findViewById(R.id.item_text))
                    .setVisibility(View.GONE);
        }
        return view;
    }
}
