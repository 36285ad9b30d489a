/*
 * Keeps running monthly totals in a PreferenceStore: the count of text messages and the seconds of
 * calls, each split into incoming and outgoing. Each method reads the timestamp of the newest
 * record it already counted. It resets its totals when that time falls before the start of the
 * current month, then queries the provider only for newer rows. It adds their amounts to the
 * stored totals and saves the newest timestamp seen. Calling a method again therefore counts only
 * records added since the last call.
 */
package com.brarodex.txl.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.util.Log;

import com.brarodex.a.framework.util.DateUtils;

import java.util.Date;

/**
 * 话费统计工具类
 */
public final class CallBillStats {

	public static void countSmsBills(Context context) {
		PreferenceStore mSpfUtils = new PreferenceStore(context);
		long lastSmsTime = mSpfUtils.getLong("p_bill_sms_date");

		String curMonth = DateUtils.formatDate(new Date(), "yyyy-MM");
		// The first instant of the current month, built by formatting today as year-month and
		// parsing it back with day 01 at midnight.
		long monthTime = DateUtils.parseDate(curMonth + "-01 00:00:00")
				.getTime();

		// A stored time before this month's start means the saved totals belong to an earlier
		// month, so they are dropped and counting starts from the month boundary.
		if (lastSmsTime < monthTime) {
			mSpfUtils.remove("p_bill_sms_in");
			mSpfUtils.remove("p_bill_sms_out");

			lastSmsTime = monthTime;
		}

		Cursor cursor = null;

		try {
			ContentResolver cr = context.getContentResolver();
			String[] projection = new String[] { "_id", "date", "type" };

			Uri uriSMS = Uri.parse("content://sms/");
			// The comparison is strict, so the message at exactly the stored time, already counted
			// last run, is not counted again.
			String query = "date > " + lastSmsTime;
			cursor = cr.query(uriSMS, projection, query, null, null);

			if (cursor.moveToFirst()) {
				int msgDateIndex = cursor.getColumnIndex("date");
				int msgTypeIndex = cursor.getColumnIndex("type");

				long inCount = 0, outCount = 0;

				do {

					String strMsgDate = cursor.getString(msgDateIndex);
					long dateLong = Long.parseLong(strMsgDate);

					int typeId = cursor.getInt(msgTypeIndex);

					// The newest date seen becomes the lower bound for the next run.
					if (dateLong > lastSmsTime) {
						lastSmsTime = dateLong;
					}

					// 1: 收到的短信, 2: 发出的短信
					if (typeId == 1) {
						inCount++;
					} else if (typeId == 2) {
						outCount++;
					}

				} while (cursor.moveToNext());

				// Totals are added to, not replaced; for example a stored 5 plus 3 new incoming
				// messages stores 8.
				if (inCount > 0) {
					long t = mSpfUtils.getLong("p_bill_sms_in");
					mSpfUtils.putLong("p_bill_sms_in", t + inCount);
				}

				if (outCount > 0) {
					long t = mSpfUtils.getLong("p_bill_sms_out");
					mSpfUtils.putLong("p_bill_sms_out", t + outCount);
				}

				if (lastSmsTime > 0) {
					mSpfUtils.putLong("p_bill_sms_date", lastSmsTime);
				}

			}

		} catch (Exception e) {
			// Any exception is only logged, so callers never see a failure; values already written
			// before it stay.
			Log.d("CallBillMgr", "获取短信记录异常", e);
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
				}
		}
	}

	/**
	 * Same scheme as countSmsBills, but over the call log, and it sums each call's DURATION in
	 * seconds instead of counting rows.
	 */
	public static void countCallBills(Context context) {

		PreferenceStore mSpfUtils = new PreferenceStore(context);
		long lastCallTime = mSpfUtils.getLong("p_bill_call_date");

		String curMonth = DateUtils.formatDate(new Date(), "yyyy-MM");
		long monthTime = DateUtils.parseDate(curMonth + "-01 00:00:00")
				.getTime();

		if (lastCallTime < monthTime) {
			mSpfUtils.remove("p_bill_call_in");
			mSpfUtils.remove("p_bill_call_out");

			lastCallTime = monthTime;
		}

		Cursor cursor = null;

		try {
			Uri uriCALL = CallLog.Calls.CONTENT_URI;
			String[] projection = new String[] { CallLog.Calls.DATE,
					CallLog.Calls.NUMBER, CallLog.Calls.DURATION,
					CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME,
					CallLog.Calls._ID };

			String query = "date > " + lastCallTime;
			cursor = context.getContentResolver().query(uriCALL, projection,
					query, null, null);

			long inCount = 0, outCount = 0;

			// Starting from before the first row, moveToNext also handles an empty result, which
			// leaves both totals at zero and writes nothing.
			while (cursor.moveToNext()) {
				long callDate = cursor.getLong(
						cursor.getColumnIndex(CallLog.Calls.DATE));
				cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
				int callTi = cursor.getInt(cursor
						.getColumnIndex(CallLog.Calls.DURATION));
				int typeId = cursor.getInt(cursor
						.getColumnIndex(CallLog.Calls.TYPE));
				cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.CACHED_NAME));
				cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));

				if (callDate > lastCallTime) {
					lastCallTime = callDate;
				}

				// Only incoming and outgoing calls add time; other types such as missed calls are
				// ignored.
				if (CallLog.Calls.INCOMING_TYPE == typeId) {
					inCount += callTi;
				} else if (CallLog.Calls.OUTGOING_TYPE == typeId) {
					outCount += callTi;
				}

			}

			if (inCount > 0) {
				long t = mSpfUtils.getLong("p_bill_call_in");
				mSpfUtils.putLong("p_bill_call_in", t + inCount);
			}

			if (outCount > 0) {
				long t = mSpfUtils.getLong("p_bill_call_out");
				mSpfUtils.putLong("p_bill_call_out", t + outCount);
			}

			// The saved time is at least the month start, so the next run begins no earlier than
			// this month even when no calls were found.
			if (lastCallTime > 0) {
				mSpfUtils.putLong("p_bill_call_date", lastCallTime);
			}

		} catch (Exception e) {
			Log.e("CallBillMgr", "获取通话记录异常", e);
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
				}
		}

	}

}
