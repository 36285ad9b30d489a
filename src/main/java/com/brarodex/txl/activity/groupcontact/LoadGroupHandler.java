/*
 * Runs on the handler's thread after LoadGroupThread has stored groupInfo, and asks the activity
 * to fill its views from that data.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

/**
 * 群基本信息初期化的线程消息处理;
 */
final class LoadGroupHandler extends Handler {
	
	/** parent thread; */
    final LoadGroupThread thread;

	/** the construct method. */
	LoadGroupHandler(LoadGroupThread loadGroupThread){
		this.thread = loadGroupThread;
	}
	
	/**
	 * the message handle.
	 */
	public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        
		thread.activity.fillGroupInfo();
	}
}
