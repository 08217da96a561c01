package com.jalvonia.met.fragment;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

 /**
  * Base Handler for fragment handlers that take a Context when constructed.
  */
 class WeakContextHandler2 extends Handler {
    // Using a weak reference means you won't prevent garbage collection
    public WeakContextHandler2(Context context) {
        new WeakReference<>(context);
    }
}
