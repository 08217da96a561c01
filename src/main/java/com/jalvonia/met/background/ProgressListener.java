/*
 * Callback with one method that receives an integer progress value.
 */
package com.jalvonia.met.background;

public interface ProgressListener {
    public abstract void onProgress(int progress);
}
