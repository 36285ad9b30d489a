package com.brarodex.a.framework.util;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/** String helpers; the text ones are null-safe (null gives ""). */
public final class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[0-9]{10}$");
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /** Null-safe trim: null gives "", anything else its trimmed text. */
    public static String decodeText(Object s) {
        return s == null ? "" : s.toString().trim();
    }

    /** A phone number as the server keeps it: no spaces or dashes, no +86 or 86 prefix. */
    public static String formatMobile(Object s) {
        return decodeText(s).replaceAll("[\\s-]", "").replaceFirst("^(\\+86|86(?=1[0-9]{10}$))", "");
    }

    /** The number in s, or 0 when s is empty or not a number. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(decodeText(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The number in s, or 0 when s is empty or not a number. */
    public static long toLong(String s) {
        try {
            return Long.parseLong(decodeText(s));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean containsChinese(String s) {
        return s != null && CHINESE.matcher(s).find();
    }

    /** A byte count as text, shown in B, KB or MB, e.g. "1536" gives "1.50KB". */
    public static String formatSize(String bytes) {
        long size = toLong(bytes);
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        }
        return df.format(size / (1024.0 * 1024.0)) + "MB";
    }
}
