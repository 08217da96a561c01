/*
 * Decodes Base64 text to bytes, skipping spaces, tabs and line breaks, and returns null on any bad
 * input.
 */
package com.umeng.message.codec;

public final class Base64Decoder {
	
	// 字符对应
	static {
		byte[] alphabet = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
			'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
			'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
			'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
			'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/' };
	}

	/**
	 * Base64解码
	 */
	public static final byte[] decode(byte[] data) {
		
		if (data == null || data.length <= 0) {
			return null;
		}
		int len = data.length;

		// Inputs shorter than 4 bytes give null.
		if (len / 4 * 3 == 0) {
			return null;
		}

		byte[] buf = new byte[len / 4 * 3];
		int xIndex = 0;
		int charIndex = 0;
		int equalIndex = 0;

		// 算出"="号个数，并去掉末尾的空白和"="号
		for (;;) {
			// Input that is all blanks or '=' runs out here and gives null.
			if (len <= 0) {
				return null;
			}
			byte dtemp = data[len - 1];
			if (dtemp != '\n' && dtemp != '\r' && dtemp != ' ' && dtemp != '\t') {
				if (dtemp != '=') {
					break;
				}
				equalIndex++;
			}
			--len;

		}

		int value = 0;
		for (int i = 0; i < len; i++) {
			int ASCII = data[i];

			// 跳过空格和换行
			if (ASCII == '\n' || ASCII == '\r' || ASCII == ' ' || ASCII == '\t') {
				continue;
			}

			// Maps A–Z to 0–25, a–z to 26–51 (97 minus 71) and 0–9 to 52–61 (48 plus 4). Any other
			// character gives null.
			if (ASCII >= 'A' && ASCII <= 'Z') {
				ASCII -= 65;
			} else if (ASCII >= 'a' && ASCII <= 'z') {
				ASCII -= 97 - 26;
			} else if (ASCII >= '0' && ASCII <= '9') {
				ASCII -= 48 - 52;
			} else if (ASCII == '+') {
				ASCII = 62;
			} else if (ASCII == '/') {
				ASCII = 63;
			} else {
				return null;
			}

			// ASCII转数值
			value = value << 6 | (byte) ASCII;
			// Every fourth character completes 24 bits, which are written out as three bytes.
			if (charIndex % 4 == 3) {
				buf[xIndex++] = ((byte) (value >> 16));
				buf[xIndex++] = ((byte) (value >> 8));
				buf[xIndex++] = ((byte) (value));
			}
			++charIndex;
		}

		// For "TWE=", one '=' leaves three characters. Their 18 bits, shifted left by 6, fill 24
		// bits and give two bytes. Two '=' leave 12 bits, which are shifted by 12 and give one
		// byte.
		if (equalIndex > 0) {
			value <<= equalIndex * 6;
			buf[xIndex++] = ((byte) (value >> 16));
			if (equalIndex == 1) {
				buf[xIndex++] = ((byte) (value >> 8));
			}
		}

		// Trims the buffer to the number of bytes actually written.
		byte[] out = new byte[xIndex];
		System.arraycopy(buf, 0, out, 0, xIndex);
		return out;
	}
}
