/*
 * Converts Chinese text to pinyin one character at a time with pinyin4j, in lower case and without
 * tones. Both public methods go through convert, which keeps either each character's whole first
 * reading or only its first letter.
 */
package com.brarodex.app.framework.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：全拼与首字母
 */
public final class PinyinUtil {

    private PinyinUtil() {
    }

    /** The full pinyin of each Chinese character, lower case without tones; other characters stay. */
    public static String toPinyin(String text) {
        return convert(text, false);
    }

    /** The first letter of each character's pinyin; other characters stay. */
    public static String toPinyinHead(String text) {
        return convert(text, true);
    }

    private static String convert(String text, boolean headOnly) {
        // A null input gives an empty string instead of throwing.
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                pinyins = null;
            }
            // A character with no reading, such as a digit or Latin letter, comes back null and is
            // copied unchanged. A format error falls through the same way.
            if (pinyins == null || pinyins.length == 0) {
                sb.append(c);
            } else {
                // A character with several readings uses only its first.
                sb.append(headOnly ? pinyins[0].substring(0, 1) : pinyins[0]);
            }
        }
        return sb.toString();
    }
}
