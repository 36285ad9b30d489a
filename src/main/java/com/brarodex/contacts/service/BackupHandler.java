/*
 * Runs on the looper of the thread that built its BackupThread and turns the backup status into
 * user feedback. An empty status is success: the local-difference prompt is cleared, p_bk_date is
 * stamped and a completion notification is shown; any other status is shown as the reason the sync
 * stopped. Both paths reset BackTxlService.syncState to 0.
 */
package com.brarodex.contacts.service;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.NotificationHelper;

import java.util.Map;

/**
 * 备份同步完成事件
 *
 */
final class BackupHandler extends Handler {

  	final BackupThread thread;
	
	BackupHandler(BackupThread backupThread) {
		thread = backupThread;
	}
	
	@Override
	public final void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	Map<String, String> map = (Map<String, String>)msg.obj;
    	// A missing status becomes the text "null", which is not empty and so is reported as a
    	// failure.
    	String status = (""+map.get("status")).trim();
    	if("___errorCode:99".equals(status)){
    		status = "身份验证失败，请重新登录";
    	}
    	
    	if("".equals(status)){
        	//更新通讯录同步时间
        	thread.service.preferences.putInt("p_bk_prompt", 0);//本地差异同步提示
        	thread.service.preferences.putLong("p_bk_date", System.currentTimeMillis());
        	
        	//状态栏提示
        	NotificationHelper.showNotification(thread.service.context, "卡簿通讯录备份", "通讯录同步已完成", NotificationHelper.NOTICE_ID_OTHER);
    	}else{
    		NotificationHelper.showNotification(thread.service.context, "卡簿通讯录备份", "通讯录同步终止:"+status, NotificationHelper.NOTICE_ID_OTHER);
    	}
    	
      //允许其它同步线程
    	BackTxlService.syncState = 0;
    }
}
