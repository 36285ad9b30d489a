/*
 * Click handler on the group detail screen that opens the group-type popup through the static
 * EditGroupDetailActivity.showGroupTypePopup.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

/**
 * 群组的属性修改(群名称,群类型)事件监听;
 */
final class EditDetailClickListener implements View.OnClickListener {
	
	/** 父Activity; */
	final EditGroupDetailActivity activity;
	
	/** 构造方法; */
	EditDetailClickListener(EditGroupDetailActivity detailActivity){
		this.activity = detailActivity;
	}

	/**
	 * 群组的属性修改行点击事件处理;
	 */
	public final void onClick(View v) {
		EditGroupDetailActivity.showGroupTypePopup(activity);
	}
	
}
