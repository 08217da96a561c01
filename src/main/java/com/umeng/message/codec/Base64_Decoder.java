/*
 * Decodes Base64 bytes through Base64Decoder into the caller's output array and records how many
 * of its bytes are valid.
 */
package com.umeng.message.codec;

/**
 * Base64解码器：结果写入构造时给出的output，outputLength为有效长度。
 * 解码由 Base64Decoder 完成。
 */
final class Base64_Decoder extends Base64Coder {

	public Base64_Decoder(byte[] output) {
		this.output = output;
	}

	/**
	 * 解码input的前len个字节；格式错误时返回false
	 */
	public boolean decode(byte[] input, int len) {
		if (len == 0) {
			outputLength = 0;
			return true;
		}
		byte[] data = input;
		// Base64Decoder takes a whole array, so when input is longer than len only its first len
		// bytes are copied out.
		if (len != input.length) {
			data = new byte[len];
			System.arraycopy(input, 0, data, 0, len);
		}
		byte[] result = Base64Decoder.decode(data);
		// A null result means malformed input; output and outputLength are left as they were.
		if (result == null) {
			return false;
		}
		// output must have room for result.length bytes, or arraycopy throws.
		System.arraycopy(result, 0, output, 0, result.length);
		outputLength = result.length;
		return true;
	}
}
