package com.jalvonia.met.fragment;

import android.view.View;

import com.jalvonia.met.R;

 final class ReminderUiUpdater implements Runnable {

    private ReminderDataLoader loader;

    ReminderUiUpdater(ReminderDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        // The fragment may have been detached after the loader posted this.
        if (loader.fragment.getActivity() == null) {
            return;
        }
        // The loading view is hidden in both outcomes. A null or empty result shows the empty view
        // in place of the list.
        loader.fragment.loadingView.setVisibility(View.GONE);
        if (loader.fragment.reminds == null || loader.fragment.reminds.size() == 0) {
            loader.fragment.emptyView.setVisibility(View.VISIBLE);
            loader.fragment.listView.setVisibility(View.GONE);
        } else {
            loader.fragment.getActivity().findViewById(R.id.add_title).setVisibility(View.VISIBLE);
            loader.fragment.emptyView.setVisibility(View.GONE);
            loader.fragment.guideView.setVisibility(View.GONE);
            loader.fragment.listView.setVisibility(View.VISIBLE);
            loader.fragment.adapter.setReminders(loader.fragment.reminds);
            loader.fragment.adapter.notifyDataSetChanged();
        }
    }
}
