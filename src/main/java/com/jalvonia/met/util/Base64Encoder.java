/*
 * Encodes a byte array as standard Base64 text with '=' padding, and after every 15 four-character
 * groups (45 input bytes) adds a space to the output.
 */
package com.jalvonia.met.util;

/**
 * Base64编码类
 * 
 */
public final class Base64Encoder
{
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * Translates the specified byte array into a Base64 string,
	 * inserting a space after every 15 groups of 4 characters.
	 */
	public static String encode( byte[] buf )
	{
		// Empty input gives "" because the loop and both tail branches are skipped; a null array
		// throws on this line.
		int size = buf.length;
		// Only a starting capacity; the buffer grows as needed, since the output is about 4/3 of
		// the input plus spaces.
		StringBuffer sb = new StringBuffer( buf.length * 3 / 2 );
		int end = size - 3;
		int bc = 0;
		int i = 0;
		// Handles only whole 3-byte groups; for 5 bytes, end is 2, so one group is encoded and i
		// stops at 3.
		while( i <= end )
		{
			// Masking with 0xFF stops sign extension, so a byte such as -1 adds 255 instead of
			// setting every high bit of d.
			int d = (( buf[i] & 0xFF ) << 16 ) | (( buf[i + 1] & 0xFF ) << 8 ) | ( buf[i + 2] & 0xFF );
			sb.append( ALPHABET[( d >> 18 ) & 0x3F] );
			sb.append( ALPHABET[( d >> 12 ) & 0x3F] );
			sb.append( ALPHABET[( d >> 6 ) & 0x3F] );
			sb.append( ALPHABET[d & 0x3F] );
			i += 3;
			// The counter is tested before it is incremented, so the space follows the 15th group;
			// an input of exactly 45 bytes ends with a space.
			if ( bc++ >= 14 ) // 15组时
			{
				sb.append( " " );// 插入空格，用于服务端拆分
				bc = 0;
			}
		}
		// Two bytes remain: their 16 bits fill three 6-bit characters, and one '=' pads the group
		// to four.
		if ( i == size - 2 )
		{
			int d = (( buf[i] & 0xFF ) << 16 ) | (( buf[i + 1] & 0xFF ) << 8 );
			sb.append( ALPHABET[( d >> 18 ) & 0x3F] );
			sb.append( ALPHABET[( d >> 12 ) & 0x3F] );
			sb.append( ALPHABET[( d >> 6 ) & 0x3F] );
			sb.append( "=" );
		}
		else if ( i == size - 1 )
		{
			// One byte remains: its 8 bits fill two characters, and "==" pads the rest.
			int d = ( buf[i] & 0xFF ) << 16;
			sb.append( ALPHABET[( d >> 18 ) & 0x3F] );
			sb.append( ALPHABET[( d >> 12 ) & 0x3F] );
			sb.append( "==" );
		}
		return sb.toString();
	}
}
