/*
 * Receives the zero-based position of a tapped popup row.
 */
package com.brarodex.a.txl.common.dialog;

/**
 * 选项选择回调接口
 * 
 */
public interface IndexListener {

	void onSelect(int index);

}
