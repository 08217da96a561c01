/*
 * Base for the bottom-tab pages. createView picks a layout by the concrete subclass.
 * setUserVisibleHint records the hint in visible and calls onVisible or onInvisible, so by default
 * a page runs loadData each time it becomes the shown tab.
 */
package com.jalvonia.met.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvonia.met.chat.fragment.ChatAllHistoryFragment;
import com.jalvonia.met.R;

public abstract class BaseBottomFragment extends BaseFargment {
    /**
     * Copy of getUserVisibleHint, taken after each setUserVisibleHint call; subclasses check it
     * before loading.
     */
    protected boolean visible;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup group) {
        // Stays null for any subclass not matched below, so such a page gets no view from this
        // method.
        View view = null;
        if (this instanceof ContactsListFragment) {
            // attachToRoot is false because the fragment container adds the returned view itself.
            view = inflater.inflate(R.layout.activity_contacts, group, false);
        } else if (this instanceof DialListFragment) {
            view = inflater.inflate(R.layout.activity_dial_list, group, false);
        } else if (this instanceof PersonageFragment) {
            view = inflater.inflate(R.layout.fragment_main_personal, group, false);
        } else if (this instanceof ChatAllHistoryFragment) {
            view = inflater.inflate(R.layout.fragment_conversation_history, group, false);
        }
        return view;
    }

    protected abstract void loadData();

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onInvisible() {
    }

    /**
     * Subclasses that override this without calling super lose the automatic loadData on becoming
     * visible.
     */
    protected void onVisible() {
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean paramBoolean) {
        super.setUserVisibleHint(paramBoolean);
        // Reads the hint back after super has stored it, so both branches see the value just set.
        if (getUserVisibleHint()) {
            this.visible = true;
            onVisible();
            return;
        }
        this.visible = false;
        onInvisible();
    }
}
