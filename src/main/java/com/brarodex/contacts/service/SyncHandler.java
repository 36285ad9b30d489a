/*
 * Handles message 0 from the contact observer by notifying the service and zeroing p_bk_date,
 * which marks the contacts as changed since the last backup; other messages are ignored.
 */
package com.brarodex.contacts.service;

import android.os.Handler;
import android.os.Message;

final class SyncHandler extends Handler {
	final SyncLooperRunnable runner;
	
	SyncHandler(SyncLooperRunnable syncLooperRunnable) {
		runner = syncLooperRunnable;
	}
	
	@Override
    public final void handleMessage(Message msg) {
    	switch (msg.what) {
    		case 0:
    			runner.service.onChangeDetected();
    			//将备份日期设为0，表示发生通讯录变化
    			runner.service.preferences.putLong("p_bk_date", 0);
    		default:
    			break;
    	}
    }
}
