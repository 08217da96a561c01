/* Stand-in for the chat SDK's Chinese-to-pinyin splitter, handing on to pinyin4j: get(text) cuts
 * the text into tokens; each Chinese character is one PINYIN token whose target is its pinyin in
 * capitals without tone, a run of Latin letters and digits is one LATIN token, anything else is an
 * UNKNOWN token; spaces only separate tokens. */
package com.easemob.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

public final class HanziToPinyin {

	private static final HanziToPinyin INSTANCE = new HanziToPinyin();

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private HanziToPinyin() {
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static HanziToPinyin getInstance() {
		return INSTANCE;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		StringBuilder latin = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				latin.append(c);
				continue;
			}
			flushLatin(latin, tokens);
			if (Character.isWhitespace(c)) {
				continue;
			}
			String pinyin = pinyinOf(c);
			String source = String.valueOf(c);
			if (pinyin != null) {
				tokens.add(new Token(Token.PINYIN, source, pinyin));
			} else {
				tokens.add(new Token(Token.UNKNOWN, source, source));
			}
		}
		flushLatin(latin, tokens);
		return tokens;
	}

	private static void flushLatin(StringBuilder latin, ArrayList<Token> tokens) {
		if (latin.length() > 0) {
			String text = latin.toString();
			tokens.add(new Token(Token.LATIN, text, text));
			latin.setLength(0);
		}
	}

	private String pinyinOf(char c) {
		try {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			return readings == null || readings.length == 0 ? null : readings[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return null;
		}
	}

	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		public int type;
		public String source;
		public String target;

		public Token() {
		}

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}
}
