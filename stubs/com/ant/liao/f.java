/* Stand-in for the GIF view kit's obfuscated decode-mode enum (how GifView shows its image while
 * decoding): wait for the whole image, show frames as they come, or show the first frame only. */
package com.ant.liao;

public enum f {
	WAIT_FINISH,
	SYNC_DECODER,
	COVER
}
