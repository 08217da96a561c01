/* Stand-in for the chat SDK's image message body: a picture file on this machine, which is also
 * where it is downloaded from (nothing is uploaded). */
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

	public ImageMessageBody(File image) {
		super(image.getAbsolutePath(), image.getAbsolutePath(), null);
	}
}
