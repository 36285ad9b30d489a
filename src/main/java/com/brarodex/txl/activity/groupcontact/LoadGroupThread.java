/*
 * Loads one group's details in the background. It clears the activity's groupInfo, queries the
 * group by id through groupDetailManager, stores the first row, and then signals LoadGroupHandler.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 群基本信息初始化的线程;
 */
final class LoadGroupThread extends Thread {
	
	/** 界面; */
	final EditGroupDetailActivity activity;
	
	/** 消息队列; */
	Handler handler = new LoadGroupHandler(this);
	
	/** 界面的初期化数据加载; */
	LoadGroupThread(EditGroupDetailActivity detailActivity){
		this.activity = detailActivity;
	}
	
	/**
	 * 加载;
	 */
	public final void run() {
		activity.groupInfo.clear();
		ArrayList<HashMap<String, String>> dataList = activity.groupDetailManager.queryGroup(("" + activity.groupId).trim());
		 Log.v("EditGroupDetailActivity", "---" + dataList.size() + "," + dataList);
		// get(0) needs at least one row; an empty result throws here, and the handler is never
		// signalled.
		activity.groupInfo = activity.groupDetailManager.queryGroup(("" + activity.groupId).trim()).get(0);
		
		//通知Handler;
		Message msg = new Message();
		// The message carries no data; it only triggers the handler.
		handler.sendMessage(msg);
	}
}
