package com.brarodex.a.framework.util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/** String helpers; the text ones are null-safe (null gives ""). */
public final class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[0-9]{10}$");
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /** Null-safe trim: null gives "", anything else its trimmed text. */
    public static String nullToEmpty(Object s) {
        return s == null ? "" : s.toString().trim();
    }

    public static String trim(Object s) {
        return nullToEmpty(s);
    }

    public static String trimValue(Object s) {
        return nullToEmpty(s);
    }

    public static String trimText(Object s) {
        return nullToEmpty(s);
    }

    public static String trimString(Object s) {
        return nullToEmpty(s);
    }

    public static String normalize(Object s) {
        return nullToEmpty(s);
    }

    public static String normalizeText(Object s) {
        return nullToEmpty(s);
    }

    public static String clean(Object s) {
        return nullToEmpty(s);
    }

    public static String normalizeCode(Object s) {
        return nullToEmpty(s);
    }

    public static String normalizeMobile(Object s) {
        return nullToEmpty(s);
    }

    public static String decodeText(Object s) {
        return nullToEmpty(s);
    }

    /** The number in s, or 0 when s is empty or not a number. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(nullToEmpty(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String s) {
        return toInt(s);
    }

    public static int parseSize(String s) {
        return toInt(s);
    }

    /** The number in s, or 0 when s is empty or not a number. */
    public static long toLong(String s) {
        try {
            return Long.parseLong(nullToEmpty(s));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean isEmpty(String s) {
        return AppUtils.isEmptyString(s);
    }

    public static String defaultIfEmpty(String first, String other) {
        return AppUtils.defaultIfEmpty(first, other);
    }

    public static boolean containsInfo(String s, ArrayList<HashMap<String, String>> list) {
        return AppUtils.containsValue(s, list);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isMobile(String s) {
        return isMobileNumber(s);
    }

    public static boolean isValidMobile(String s) {
        return isMobileNumber(s);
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
