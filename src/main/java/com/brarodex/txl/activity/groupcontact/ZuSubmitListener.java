/*
 * Submit handler that sends the activity's built zu operations for the current card's group in
 * ADD_ZU mode.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import com.brarodex.a.framework.util.AppUtils;

/**
 * Zu的提交click处理事件;
 */
final class ZuSubmitListener implements View.OnClickListener {
	
	/** 父Activity; */
	final ChooseGroupZuActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	ZuSubmitListener(ChooseGroupZuActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		//提交处理;
		String groupId = ("" + (String)activity.currentCard.get("group_id")).trim();
        // An empty id skips the submit; only a non-empty id is parsed to an int.
        if(!AppUtils.isEmptyString(groupId)){
        	activity.groupListManager.startEditGroupCard(Integer.valueOf(groupId).intValue(), activity.buildZuOperations(), ChooseGroupZuActivity.ADD_ZU);
        }
	}
}
