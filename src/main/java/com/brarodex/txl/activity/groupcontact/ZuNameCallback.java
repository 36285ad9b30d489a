/*
 * Confirm handler of the zu-name input dialog. It validates the entered name and, if the name
 * passes, asks groupListManager to run a single add operation for the current card's group.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.a.txl.common.dialog.InputDialogCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分组名称输入的处理回调；
 */
final class ZuNameCallback implements InputDialogCallback {
	
	/** 父Activity; */
	final ChooseGroupZuActivity activity;
	
	/** 输入框; */
	private final InputDialog input;
	
	/**
	 * 构造方法
	 */
	ZuNameCallback(ChooseGroupZuActivity zuActivity, InputDialog inputDialog){
		this.activity = zuActivity;
		this.input = inputDialog;
	}

	/**
	 * add the entered zu name.
	 */
	public final void onConfirm() {
		if(GroupDataManager.checkGroupName(activity.context, input.getInputText().trim())){
			ArrayList<HashMap<String, String>> zuList = new ArrayList<HashMap<String, String>>();
			
            HashMap<String, String> zuDataMap = new HashMap<String, String>();
            // op_type "A" with an empty zu_id marks an add; the list holds only this one
            // operation.
            zuDataMap.put("op_type", "A");
            zuDataMap.put("zu_id", "");
            zuDataMap.put("zu_name", input.getInputText().trim());
            zuList.add(zuDataMap);
            
			// group_id is read from currentCard as text and parsed; a null value becomes "null"
			// and makes the parse throw NumberFormatException.
			activity.groupListManager.startZuOperations(Integer.valueOf(("" + (String)activity.currentCard.get("group_id")).trim()).intValue(), zuList, null, null);
		}
	}

}
