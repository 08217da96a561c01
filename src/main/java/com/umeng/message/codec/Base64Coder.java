/*
 * Holds a coder's output buffer and how many bytes of it are filled.
 */
package com.umeng.message.codec;

abstract class Base64Coder {

	/** 数据 */
	public byte[] output;

	/** 数据长度*/
	public int outputLength;
}
