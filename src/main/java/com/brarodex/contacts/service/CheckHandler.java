/*
 * Receives the status from CheckThread on the looper that created it. An empty status stamps
 * p_bk_date with the current time; anything else is only logged. Either way
 * BackTxlService.syncState is reset to 0.
 */
package com.brarodex.contacts.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

final class CheckHandler extends Handler {
	final CheckThread thread;
	
	CheckHandler(CheckThread checkThread) {
		thread = checkThread;
	}
	
	@Override
	public final void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	Map<String, String> map = (Map<String, String>)msg.obj;
    	// A missing status turns into "null" and is logged as a failure.
    	String status = (""+map.get("status")).trim();
    	
    	if("".equals(status)){
        	//更新通讯录同步时间
    		thread.service.preferences.putLong("p_bk_date", System.currentTimeMillis());
    	}else{
    		Log.i("CheckTxlService", "备份失败："+status);
    	}
    	
        //允许其它同步线程
        BackTxlService.syncState = 0;
    }
}
