/*
 * Opens the contact picker to add members to the current group. It passes the group id, an empty
 * zu_id and an all-friends flag, and waits for the result under request code 200.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

/**
 * 群成员增加按钮行的点击事件监听器；
 */
final class OpenContactPickerListener implements View.OnClickListener {
	
	/** 父Activity; */
	final EditGroupDetailActivity activity;
	
	/**
	 * 构造函数; 
	 * @param detailActivity
	 */
	OpenContactPickerListener(EditGroupDetailActivity detailActivity){
		this.activity = detailActivity;
	}

	/**
	 * 群添加点击事件处理;
	 */
	public void onClick(View v) {
		//增加方式;
    	Intent intent = new Intent(activity.context, ChooseGroupContactJustOneActivity.class);
        intent.putExtra("all_friend_member", "true");
        // Prefixing "" turns a null id into "null" instead of failing.
        intent.putExtra("group_id", ("" + activity.groupId).trim());
        intent.putExtra("zu_id", "");
        activity.startActivityForResult(intent, 200);
	}
}
