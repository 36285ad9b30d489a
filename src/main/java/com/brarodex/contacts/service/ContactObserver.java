/*
 * Content observer that reports each change to the service's sync handler as message 0.
 */
package com.brarodex.contacts.service;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class ContactObserver extends ContentObserver {
	final ContacterSyncService service;
	
	ContactObserver(ContacterSyncService contacterSyncService, Handler handler) {
		super(handler);
		
		service = contacterSyncService;
	}
	
	@Override
    public final void onChange(boolean selfChange) {
	  	Log.i("ContacterSyncService", "ContentObserver");
	  	// Removing before sending collapses a burst of change callbacks into one queued report.
	  	service.handler.removeMessages(0);
	  	service.handler.sendEmptyMessage(0);
	  	super.onChange(selfChange);
    }
}
