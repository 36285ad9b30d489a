/*
 * Started service that runs one UpdateLinkUserThread at a time. The running flag is set before the
 * thread starts, so further starts do nothing until onSyncFinished clears the flag and stops the
 * service. onCreate sets up the default preference store. Binding returns the binder field and
 * onStartCommand returns startFlags.
 */
package com.brarodex.contacts.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.brarodex.txl.common.PreferenceStore;

public class UpdateLinkUserService extends Service {
	Context context;

	// 以下用来表明Service被干掉后被系统重新自动启起来后，如何处理，具体看 onStartCommand 的返回值
	int startFlags;

	// 这里通过bindService启动的话，就会有回调，具体看  onServiceConnected
	IBinder binder;

	boolean allowRebind;

	boolean running = false;
	
	private PreferenceStore prefs = null;
	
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
		// Checked and set on the main thread before the thread starts, so repeated startService
		// calls during a sync are ignored.
		if(!running) {
			running = true;
			UpdateLinkUserThread thread = new UpdateLinkUserThread(this);
			thread.start();//会自动执行Runnable里面的方法  

		}

		return startFlags;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return allowRebind;
	}

	/** Called when the sync thread is done: a later start runs it again. */
	void onSyncFinished() {
		running = false;
		stopSelf();
	}
}
