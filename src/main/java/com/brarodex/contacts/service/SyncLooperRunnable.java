/*
 * Makes its thread a looper thread, installs a SyncHandler as service.handler, and then blocks in
 * Looper.loop handling that handler's messages.
 */
package com.brarodex.contacts.service;

import android.os.Looper;

final class SyncLooperRunnable implements Runnable {
	final ContacterSyncService service;
	
	SyncLooperRunnable(ContacterSyncService contacterSyncService) {
		service = contacterSyncService;
	}
	
	public final void run() {
	  	Looper.prepare();
	  	// Must follow Looper.prepare so the handler binds to this thread's looper.
	  	service.handler = new SyncHandler(this);
	  	Looper.loop();
    }
}
