/*
 * Receives the index of the string picked in StringChoosePopup.
 */
package com.brarodex.a.txl.common.dialog;

/**
 * 选项选择回调接口
 * 
 */
public interface StringIndexListener {

	void onSelect(int index);

}
