/*
 * Orders CallRecord objects newest first; any other object fails the cast.
 */
package com.brarodex.txl.common;

import com.brarodex.a.txl.model.CallRecord;

import java.util.Comparator;

/**
 * 按时间戳降序排序比较器
 */
final class TimestampDescComparator implements Comparator {
		@Override
		public final int compare(Object lhs, Object rhs) {
			final CallRecord crd = (CallRecord) lhs;
			final CallRecord crd1 = (CallRecord) rhs;
			// E.g. lhs 100 and rhs 200 give temp 100, so the result is 1 and lhs sorts after rhs.
			final long temp = crd1.getTimestamp() - crd.getTimestamp();
			return temp > 0 ? 1 : (temp == 0 ? 0 : -1);
		}
	}
