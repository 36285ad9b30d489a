/*
 * Receives the group label the user picked in ChoosePopup.
 */
package com.brarodex.a.txl.common.dialog;

/**
 * 分组选择回调接口
 * 
 */
public interface ChooseListener {
	void onSelected(String group);
}
