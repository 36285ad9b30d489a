/*
 * Save button handler. It reads the trimmed name and type, runs the same checks as group creation,
 * and on success starts an asynchronous save for the current groupId through
 * groupDetailManager.saveGroup.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import com.brarodex.a.framework.util.AppUtils;

/**
 * 保存(编辑)按钮的点击事件监听;
 */
final class SaveGroupClickListener implements View.OnClickListener {
	
	/** 父Activity; */
	final EditGroupDetailActivity activity;
	
	/**
	 * 构造函数; 
	 * @param detailActivity
	 */
	SaveGroupClickListener(EditGroupDetailActivity detailActivity){
		this.activity = detailActivity;
	}

	/**
	 * 保存事件处理;
	 */
	public void onClick(View v) {
	    String groupName = AppUtils.getTrimmedText(activity.groupNameEdit);
	    String groupType = AppUtils.getTrimmedText(activity.groupTypeView);
	    
    	if(GroupCreator.validateInput(activity.context, groupName, groupType)){
    		// groupId is turned into text with "" because saveGroup takes a string.
    		activity.groupDetailManager.saveGroup("" + activity.groupId, groupName, groupType);
    	}
	}
}
