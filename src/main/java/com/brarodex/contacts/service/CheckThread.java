/*
 * Runs CheckTxlService.checkBackup on a worker thread and posts its status string to CheckHandler,
 * wrapped in a map under "status".
 */
package com.brarodex.contacts.service;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 差异检查线程
 *
 */
final class CheckThread extends Thread {
	final CheckTxlService service;
	
	CheckThread(CheckTxlService checkTxlService) {
		service = checkTxlService;
	}

    /**
     * Created in the constructor, so messages are handled on the thread that built this
     * CheckThread.
     */
    Handler handler = new CheckHandler(this);
    
	@Override
	public final void run() {
		Message msg = new Message();
		
		//同步
		String status = CheckTxlService.checkBackup(service);
		
		Map<String, String> map = new HashMap<String, String>();
    	map.put("status", status);
    	msg.obj = map;
    	handler.sendMessage(msg);
	}
}
