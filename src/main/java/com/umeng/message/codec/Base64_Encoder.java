/*
 * Encodes bytes to Base64 text through util.Base64Encoder and writes the characters into the
 * inherited output array as one byte each.
 */
package com.umeng.message.codec;

import com.jalvonia.met.util.Base64Encoder;

/**
 * Base64编码器：标准字母表，带"="补齐，不换行。
 * 编码由 util.Base64Encoder 完成，去掉它为服务端拆分插入的空格。
 */
final class Base64_Encoder extends Base64Coder {

	/**
	 * 编码input的前len个字节，写入output（调用方须先分配足够长度）
	 */
	public boolean encode(byte[] input, int len) {
		byte[] data = input;
		if (len != input.length) {
			data = new byte[len];
			System.arraycopy(input, 0, data, 0, len);
		}
		// Spaces are removed before copying; every Base64 character is ASCII, so the byte cast
		// keeps it intact.
		String text = Base64Encoder.encode(data).replace(" ", "");
		// output needs at least text.length() slots, for example 4 for 3 input bytes.
		for (int i = 0; i < text.length(); i++) {
			output[i] = (byte) text.charAt(i);
		}
		outputLength = text.length();
		return true;
	}
}
