/*
 * Highlights a NewsAdapter link while it is pressed. A down event swaps in the linka background
 * and dark text, an up event restores the border drawable and linka text, and any other action
 * leaves them unchanged.
 */
package com.jalvonia.met.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvonia.met.R;

final class TouchHighlightListener implements View.OnTouchListener {
    private NewsAdapter adapter;

    TouchHighlightListener(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            default:
                break;

            case 0: // ACTION_DOWN
                // The view is cast to a TextView, so this listener must only be set on TextViews.
                v.setBackgroundColor(adapter.context.getResources().getColor(
                        R.color.linka));
                ((TextView) v).setTextColor(adapter.context.getResources().getColor(
                        R.color.login_black));
                break;

            case 1: // ACTION_UP
                v.setBackgroundDrawable(adapter.context.getResources().getDrawable(
                        R.drawable.textview_border_link_bg));
                ((TextView) v).setTextColor(adapter.context.getResources().getColor(
                        R.color.linka));
                break;
        }
        // Returning false leaves the event unconsumed, so the link's click listener still fires.
        return false;
    }
}
