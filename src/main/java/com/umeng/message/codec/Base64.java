/*
 * Static helpers that encode bytes to Base64 and decode them back, using Base64_Encoder and
 * Base64_Decoder objects that fill an output buffer and report its filled length.
 */
package com.umeng.message.codec;

import java.io.UnsupportedEncodingException;

public class Base64 {
	/**
	 * Base64编码为字符串
	 */
	public static String encodeToString(byte[] input) {
		try {
			// US-ASCII is a charset every Java runtime must support, so this catch is not expected
			// to run.
			return new String(encode(input), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Base64编码
	 */
	public static byte[] encode(byte[] input) {
		Base64_Encoder encoder = new Base64_Encoder();
		int len = input.length;
		// Four characters per started group of three bytes: 5 input bytes give 4 + 4 = 8.
		int outputLen = len / 3 * 4 + (len % 3 > 0 ? 4 : 0);
		encoder.output = new byte[outputLen];

		encoder.encode(input, len);

		assert encoder.outputLength == outputLen;

		return encoder.output;
	}

	/**
	 * Base64解码
	 */
	public static byte[] decode(byte[] input) {
		int inputLen = input.length;
		// inputLen * 3 / 4 is an upper bound. When padding makes the decoder write fewer bytes,
		// the result is cut to outputLength below.
		Base64_Decoder decoder = new Base64_Decoder(new byte[inputLen * 3 / 4]);
		if (!decoder.decode(input, inputLen)) {
			throw new IllegalArgumentException("bad base-64");
		}

		if (decoder.outputLength != decoder.output.length) {
			byte[] temp = new byte[decoder.outputLength];
			System.arraycopy(decoder.output, 0, temp, 0, decoder.outputLength);
			decoder.output = temp;
		}

		return decoder.output;
	}

	private Base64() {
	}
}
