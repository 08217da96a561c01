/* Stand-in for the chat SDK's video message body: a video file on this machine (also where it is
 * downloaded from; nothing is uploaded) and its length in seconds. */
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

	private final int length;

	public VideoMessageBody(File video, int length) {
		super(video.getAbsolutePath(), video.getAbsolutePath(), null);
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
