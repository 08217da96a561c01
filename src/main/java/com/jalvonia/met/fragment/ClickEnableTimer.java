/*
 * Counts down three seconds with no per-tick work, then makes the fragment's title bar clickable
 * again.
 */
package com.jalvonia.met.fragment;

import android.os.CountDownTimer;

 final class ClickEnableTimer extends CountDownTimer {
    private BaseDialListFragment fragment;

    ClickEnableTimer(BaseDialListFragment fragment) {
        // The interval equals the total, so at most one tick arrives before onFinish.
        super(3000, 3000);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        fragment.titleBar.setClickable(true);
    }
}
