package com.brarodex.txl.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.app.txl.activity.home.HomePageIntentKey;
import com.brarodex.quanquan.R;

/**
 * Posts status-bar notifications. Each notice type is also the notification id, so a new notice of
 * a type replaces the previous one.
 */
public final class NotificationHelper {
	public static int NOTICE_ID_SYSTEM = 101;
	public static int NOTICE_ID_GROUP = 102;
	public static int NOTICE_ID_CHAT = 103;
	public static int NOTICE_ID_APPLY = 104;
	public static int NOTICE_ID_OTHER = 105;

	public static void cancelNotification(Context context, int noticeId) {
		String id = Context.NOTIFICATION_SERVICE;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(id);
		notificationManager.cancel(noticeId);
	}

	public static void showNotification(Context context, String title, String content, int noticeType) {
		// Removes any notification already showing under this id before the new one is posted.
		cancelNotification(context, noticeType);

		PreferenceStore prefs = new PreferenceStore(context, "cardbook2_prarm_file");
		// A missing pref counts as "1", which means on.
		String default_shock = prefs.getStringOrDefault("p_shock_prompt", "1");
		String default_remind = prefs.getStringOrDefault("p_sound_prompt", "1");

		String serviceName = Context.NOTIFICATION_SERVICE;
		NotificationManager manager = (NotificationManager) context.getSystemService(serviceName);

		int icon = R.drawable.notice_icon;
		CharSequence tickerText = title;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// With these fixed values, vibration is never added whatever p_shock_prompt holds. Sound
		// follows p_sound_prompt, which defaults to on.
		String is_open_shock = "0";
		String is_open_remind = "";

		if (is_open_shock.equals("1") || (is_open_shock.equals("") && default_shock.equals("1"))) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		if (is_open_remind.equals("1") || (is_open_remind.equals("") && default_remind.equals("1"))) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}

		// System, group and chat notices open the home page with page extra "3". Every other type
		// opens it without that extra.
		if (noticeType == NOTICE_ID_SYSTEM || noticeType == NOTICE_ID_GROUP
				|| noticeType == NOTICE_ID_CHAT) {
			Intent intent = new Intent(context, HomePageActivity.class);
			intent.putExtra(HomePageIntentKey.page.toString(), "3");
			PendingIntent contentIntent = PendingIntent.getActivity(context, noticeType, intent, 0);
			notification.setLatestEventInfo(context, title, content, contentIntent);
		} else {
			Intent intent = new Intent(context, HomePageActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, noticeType, intent, 0);
			notification.setLatestEventInfo(context, title, content, contentIntent);
		}

		manager.notify(noticeType, notification);
	}
}
