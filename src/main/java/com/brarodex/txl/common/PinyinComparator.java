package com.brarodex.txl.common;

import android.util.Log;

import com.brarodex.a.framework.util.StringUtil;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders row maps by "py_q", comparing char by char. When one string is a prefix of the other, the
 * longer one sorts first.
 */
public final class PinyinComparator implements Comparator {

	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object first, Object second) {
		try {
			HashMap<String, String> firstRow = (HashMap<String, String>) first;
			HashMap<String, String> secondRow = (HashMap<String, String>) second;

			String py1 = StringUtil.decodeText(firstRow.get("py_q"));
			String py2 = StringUtil.decodeText(secondRow.get("py_q"));

			int current = 0;
			int p1len = py1.length();
			int p2len = py2.length();

			// The loop exits only when both lengths are reached at once, meaning the strings are
			// equal.
			while (current != p1len || current != p2len) {
				if (current == p1len) {
					return 1;
				} else if (current == p2len) {
					return -1;
				}

				if (py1.charAt(current) < py2.charAt(current)) {
					return -1;
				} else if (py1.charAt(current) > py2.charAt(current)) {
					return 1;
				} else if (py1.charAt(current) == py2.charAt(current)) {
					current++;
				}
			}

		} catch (Exception err) {
			// Any exception, such as a non-map argument, is logged and the pair compares as equal.
			Log.e("PyComparator", "", err);
		}
		return 0;
	}

}
