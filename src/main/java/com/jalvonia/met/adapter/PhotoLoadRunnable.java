/*
 * Runs ContactAdapter3.loadContactPhotos on the thread that startPhotoLoading creates for each new
 * contact list.
 */
package com.jalvonia.met.adapter;

final class PhotoLoadRunnable implements Runnable {

    private ContactAdapter3 adapter;

    PhotoLoadRunnable(ContactAdapter3 runnableAdapter) {
        adapter = runnableAdapter;
    }

    @Override
    public final void run() {
        adapter.loadContactPhotos();
    }
}
