/* Stand-in for the in-house kit's sticky-header adapter type: the same two methods as
 * emilsjolander's StickyListHeadersAdapter, which it extends, so an adapter that implements it goes
 * straight into the real list. */
package com.easylink.view.stickylistheaders;

public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
}
