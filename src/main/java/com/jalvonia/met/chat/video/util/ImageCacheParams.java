/*
 * Settings read by ImageCache. maxSize counts kilobytes, because MemoryCache.sizeOf returns
 * kilobytes, so 5 * 1024 is about 5 MB.
 */
package com.jalvonia.met.chat.video.util;

public final class ImageCacheParams {
	public int maxSize = 5 * 1024;
	public boolean cacheEnabled = true;
}
