/*
 * Shows news items stored as maps, with a thumbnail, title, content and a tappable link. Every
 * adapter shares one lazily created Volley request queue, while each builds its own ImageLoader
 * over a new LruImageCache. getView reads the "imgUrl", "description" and "content" entries from
 * each map, and the link's click and touch listeners read the adapter's context when the user
 * taps.
 */
package com.jalvonia.met.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.jalvonia.met.R;

import java.util.List;
import java.util.Map;

public final class NewsAdapter extends BaseAdapter {
    private List<Map<String, Object>> items;
    Context context;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Created once, on the application context, and reused by every NewsAdapter.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Synchronized so that two adapters created together get the same queue instead of two queues.
     */
    private static synchronized RequestQueue obtainRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public NewsAdapter(List<Map<String, Object>> items, Context context) {
        this.items = items;
        this.context = context;
        // Adapters share one Volley request queue, but each builds its own image cache, so
        // thumbnails are shared only between rows of this adapter.
        requestQueue = obtainRequestQueue(context);
        LruImageCache lruImageCache = new LruImageCache();
        imageLoader = new ImageLoader(requestQueue, lruImageCache);
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        Map<String, Object> object = null;
        if (items != null) {
            // Returns null when no list is set; an index out of range still throws.
            object = items.get(position);
        }
        return object;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> item = items.get(position);
        NewsViewHolder holder = null;
        // A new row stores its holder in the view tag; a recycled row reads it back.
        if (convertView == null) {
            holder = new NewsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_news, parent, false);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.thumbnail);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            holder.linkView = (TextView) convertView.findViewById(R.id.link);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }

        String imgUrl = (String) item.get("imgUrl");
        // The "description" entry is shown as the title.
        String title = (String) item.get("description");
        String content = (String) item.get("content");

        if (!TextUtils.isEmpty(imgUrl)) {
            holder.imageView.setImageUrl(imgUrl, imageLoader);
        } else {
            // Passing null lets a recycled row drop the previous item's thumbnail rather than keep
            // it.
            holder.imageView.setImageUrl(null, imageLoader);
        }
        if (!TextUtils.isEmpty(title)) {
            holder.titleView.setText(title);
        } else {
            // Empty text is set explicitly so a recycled row keeps no old title or content.
            holder.titleView.setText("");
        }
        if (!TextUtils.isEmpty(content)) {
            holder.contentView.setText(content);
        } else {
            holder.contentView.setText("");
        }

        // New listeners are made on each bind so that they refer to this row's current item.
        holder.linkView.setOnClickListener(new JumpClickListener(this, item));
        holder.linkView.setOnTouchListener(new TouchHighlightListener(this));
        return convertView;
    }
}
