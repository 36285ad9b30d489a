/*
 * Creates a sub-group (zu) of the current group when an input dialog is confirmed. The trimmed
 * name is checked by GroupDataManager.checkGroupName, and if it passes, one add operation is sent
 * through the activity's groupManager.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.a.txl.common.dialog.InputDialogCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 群组分组创建回调
 *
 */
final class GroupCreateCallback implements InputDialogCallback {
	
	final GroupContactListActivity activity;	// 群组联系人列表页面
	private final InputDialog input;	// 输入框

	/**
	 * 构造器
	 * 
	 * @param activity
	 * @param input
	 */
	GroupCreateCallback(GroupContactListActivity activity, InputDialog input) {
		this.activity = activity;
		this.input = input;
	}
	
	/**
	 * 按下了确定按钮
	 */
	@Override
	public final void onConfirm() {
		String content = this.input.getInputText().trim();	// 获取分组名称
		if (GroupDataManager.checkGroupName(activity.context, content)) {
			// 创建分组
			ArrayList<HashMap<String, String>> zus = new ArrayList<HashMap<String, String>>();
			// An add entry carries op_type "A", an empty zu_id and the new name; only this single
			// entry goes into the list.
			HashMap<String, String> zu = new HashMap<String, String>();
			zu.put("op_type", "A");
			zu.put("zu_id", "");
			zu.put("zu_name", content);
			// groupId is parsed with Integer.valueOf next, so it must hold a plain decimal number
			// or a NumberFormatException is thrown.
			zus.add(zu);
			// 执行远程服务，创建群组分组
			activity.groupManager.startZuOperations(
					Integer.valueOf(activity.groupId).intValue(), zus,
					null, null);
		}// end if
	}
	
}
