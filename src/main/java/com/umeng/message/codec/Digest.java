/*
 * MD5 hashing plus rendering of digest bytes as lowercase hexadecimal text.
 */
package com.umeng.message.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
final class Digest {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * MD5摘要，返回16字节
	 */
	static byte[] hash(byte[] data) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("MD5").digest(data);
	}

	/**
	 * 转为小写十六进制字符串，每字节两个字符
	 */
	static String toHexString(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Masking after the shift removes sign extension: byte 0xA5 is negative, yet (b >> 4)
			// & 0x0F gives 10 and b & 0x0F gives 5, so it renders as "a5".
			sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
		}
		return sb.toString();
	}

	private Digest() {
	}
}
