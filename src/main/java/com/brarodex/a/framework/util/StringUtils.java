/*
 * Null-tolerant blank checks in which whitespace-only counts as blank; isNotBlank is the exact
 * negation of isBlank.
 */
package com.brarodex.a.framework.util;

public final class StringUtils {

    public static boolean isNotBlank(String string) {
        return string != null && !"".equals(string.trim());
    }

    public static boolean isBlank(String string) {
        return string == null || "".equals(string.trim());
    }

}
