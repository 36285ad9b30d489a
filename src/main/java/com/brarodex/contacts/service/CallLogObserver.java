/*
 * Content observer that, on each change, drops any queued what=0 message from the service's sync
 * handler without posting a new one.
 */
package com.brarodex.contacts.service;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class CallLogObserver extends ContentObserver {
	final ContacterSyncService service;
	
	CallLogObserver(ContacterSyncService contacterSyncService, Handler handler) {
		super(handler);
		
		service = contacterSyncService;
	}
	
	@Override
    public final void onChange(boolean selfChange) {
	  	Log.i("ContacterSyncService", "CallLog");
	  	// A change here can therefore cancel a contact-change report that ContactObserver has
	  	// queued but not yet delivered.
	  	service.handler.removeMessages(0);
	  	super.onChange(selfChange);
    }
}
