/*
 * Choice callback that puts the selected group type into the create screen's groupTypeText, which
 * CreateGroupSubmitListener reads on submit.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.a.txl.common.dialog.ChooseListener;

/**
 *群类型选择的回调;
 */
final class GroupNameCallback implements ChooseListener{
	
	/** 父Activity; */
	final CreateGroupActivity activity;

	/** 构造方法; */
	GroupNameCallback(CreateGroupActivity createGroupActivity){
		this.activity = createGroupActivity;
	}
	
	/**
	 * 选择消息回调;
	 */
	public final void onSelected(String choosen) {
		activity.groupTypeText.setText(choosen);
	}
}
