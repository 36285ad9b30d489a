/*
 * On every start command, launches PushInitTask when the stored p_login value is "1", and
 * otherwise does nothing. The binder, start flags and rebind flag are private and never assigned,
 * so binding yields null, onStartCommand returns 0 and onUnbind returns false.
 */
package com.brarodex.contacts.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.brarodex.txl.common.PreferenceStore;

public class PushMessageStartService extends Service {

	private Context context;
	
	// 以下用来表明Service被干掉后被系统重新自动启起来后，如何处理，具体看 onStartCommand 的返回值
	private int startFlags;

	// 这里通过bindService启动的话，就会有回调，具体看  onServiceConnected
	private IBinder binder;

	private boolean allowRebind;
	private PreferenceStore prefs;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		context = this;
		prefs = new PreferenceStore(context);

	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onRebind(Intent intent) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Read on each start rather than in onCreate, so a login that happens after the service
		// was created is seen.
		if("1".equals(prefs.getString("p_login"))) {
			Log.i("PushMessageStartService","PushManager.startWork");
			PushInitTask task = new PushInitTask(this);
			task.execute();
		} 

		return startFlags;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return allowRebind;
	}

}
