/*
 * Reads the trimmed group name and type from the create screen, checks them with
 * GroupCreator.validateInput, and starts the create request only if they pass.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

/**
 * 创建群组的按钮提交事件；
 */
final class CreateGroupSubmitListener implements View.OnClickListener {
	
	/** activity对象; */
	final CreateGroupActivity activity;

	/** 构造方法; */
	CreateGroupSubmitListener(CreateGroupActivity createGroupActivity){
		this.activity = createGroupActivity;
	}
	
	/**
	 * 提交事件处理;
	 */
	public final void onClick(View v) {
    	// Prefixing "" turns a null text into "null" instead of throwing.
    	String groupName = ("" + activity.groupNameEdit.getText()).trim();
        String groupType = ("" + activity.groupTypeText.getText()).trim();
        if(GroupCreator.validateInput(activity.context, groupName, groupType)){
        	activity.groupCreator.createGroup(groupName, groupType);
        }
	}
}
