/*
 * Target width and height that ImageLoadRunnable passes to decodeSampledBitmap.
 */
package com.jalvonia.met.chat.utils;

final class ImageSize {
	int width;
	int height;
	
	ImageSize() {
	}
}
