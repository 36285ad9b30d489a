/*
 * Click handler that opens the dismiss dialog for the activity's current groupId, read at click
 * time rather than when the listener is created.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

/**
 * 按当前群编号进行群操作的事件监听;
 */
final class EditGroupIdClickListener implements View.OnClickListener {
	
	/** 父Activity; */
	final EditGroupDetailActivity activity;
	
	/** 构造方法; */
	EditGroupIdClickListener(EditGroupDetailActivity detailActivity){
		this.activity = detailActivity;
	}

	/**
	 * 群操作的点击事件处理;
	 */
	public final void onClick(View v) {
		EditGroupDetailActivity.showDismissDialog(activity, activity.groupId);
	}
	
}
