/*
 * Handler that holds its context only weakly, so getContext().get() returns null once that context
 * has been garbage-collected, and callers must check for that.
 */
package com.jalvonia.met.fragment;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

class WeakContextHandler extends Handler
{
    private final WeakReference<Context> contextRef;

    public WeakContextHandler(Context context)
    {
        this.contextRef = new WeakReference<Context>(context);
    }

    public final WeakReference<Context> getContext() {
        return this.contextRef;
    }
}
