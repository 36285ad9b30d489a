/*
 * Callback with no arguments for a single user action.
 */
package com.brarodex.a.txl.common.dialog;

public interface SimpleCallback {
	
	void onAction();

}
