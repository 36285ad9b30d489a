/*
 * Runs BackTxlService.backupContacts on a worker thread and posts the returned status to
 * BackupHandler, wrapped in a map under the key "status".
 */
package com.brarodex.contacts.service;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 备份线程
 *
 */
final class BackupThread extends Thread {
	final BackTxlService service;
	
	BackupThread(BackTxlService backTxlService) {
		service = backTxlService;
	}
	
    /**
     * Built during construction, so it binds to the creating thread's looper rather than to this
     * worker.
     */
    Handler handler = new BackupHandler(this);
    
	public final void run() {
		Message msg = new Message();
		
		//同步
		String status = BackTxlService.backupContacts(service);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("status", status);
		msg.obj = map;
		handler.sendMessage(msg);
	}
}
