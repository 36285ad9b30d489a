package com.brarodex.contacts.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

/**
 * Started by BootReceiver once the phone has started: the alarms and the observer that the home
 * screen set up are gone after a restart, so it sets them up again without waiting for the app
 * to be opened (the backup check every 10 minutes, the contact and call-log observer), then stops.
 */
public class PhoneStateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("PhoneStateService", "启动 CheckTxlService, ContacterSyncService");
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, new Intent(this, CheckTxlService.class), 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3 * 1000,
				10 * 60 * 1000, pendingIntent);
		startService(new Intent(this, ContacterSyncService.class));
		stopSelf();
		return START_NOT_STICKY;
	}
}
