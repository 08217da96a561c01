/*
 * Sorts names by a lowercase, toneless pinyin key built with pinyin4j, so Chinese names fall into
 * alphabetical order alongside Latin ones. compare turns null into "#" and compares the keys of
 * the two strings.
 */
package com.jalvonia.met.util;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinComparator implements Comparator<Object> {

    /**
     * Builds the sort key. If the trimmed text starts with an ASCII letter, the key is only that
     * letter in lowercase, so "Zhang" gives "z", and "Anna" and "Adam" compare equal. Otherwise
     * each character in the CJK range becomes its first pinyin reading, with ü written as v, and
     * every other character is kept as it is, so "张三" gives "zhangsan". Blank input gives an empty
     * key.
     */
    public static String toPinyin(String s) {

        HanyuPinyinOutputFormat df = new HanyuPinyinOutputFormat();
        df.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        df.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        df.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] input = s.trim().toCharArray();
        String output = "";
        if (input != null && input.length > 0) {

            if (input[0] >= 'a' && input[0] <= 'z'
                    || input[0] >= 'A' && input[0] <= 'Z') {
                output = String.valueOf(input[0]).toLowerCase();
            } else {
                try {
                    for (int i = 0; i < input.length; i++) {
                        if (Character.toString(input[i]).matches(
                                "[\\u4E00-\\u9FA5]+")) {
                            String[] temp = PinyinHelper
                                    .toHanyuPinyinStringArray(input[i], df);
                            output += temp[0];
                        } else
                            output += Character.toString(input[i]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
        }
        
        return output;
    }

    @Override
    public int compare(Object one, Object other) {
        if (one == null) {
            // A null argument becomes "#", whose key sorts before every lowercase letter. Both
            // casts require String arguments.
            one = "#";
        }
        if (other == null) {
            other = "#";
        }
        return toPinyin((String) one).compareTo(
                toPinyin((String) other));
    }

}
