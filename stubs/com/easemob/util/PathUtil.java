/* Stand-in for the chat SDK's path helper: getImagePath() is the folder for chat images, under the
 * app's files folder once EMChat.init has run (else under the system temp folder); it is made when
 * missing. */
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;

import java.io.File;

public final class PathUtil {

	private static final PathUtil INSTANCE = new PathUtil();

	private PathUtil() {
	}

	public static PathUtil getInstance() {
		return INSTANCE;
	}

	public File getImagePath() {
		Context context = EMChat.getInstance().getContext();
		File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
		File dir = new File(new File(base, "chat"), "image");
		dir.mkdirs();
		return dir;
	}
}
