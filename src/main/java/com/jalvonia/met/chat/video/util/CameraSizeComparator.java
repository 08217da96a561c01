/*
 * Orders camera sizes by height, then width, ascending. For example, 320x480 sorts before 640x480
 * because equal heights fall back to 320 - 640 < 0.
 */
package com.jalvonia.met.chat.video.util;

import android.hardware.Camera;

import java.util.Comparator;

public final class CameraSizeComparator implements Comparator {
	@Override
	public final int compare(Object arg0, Object arg1) {
		Camera.Size size1 = (Camera.Size) arg0;
		Camera.Size size2 = (Camera.Size) arg1;
		int k = size1.height;
		int j = size2.height;
		if (k == j)
			return size1.width - size2.width;
		return size1.height - size2.height;
	}
}
