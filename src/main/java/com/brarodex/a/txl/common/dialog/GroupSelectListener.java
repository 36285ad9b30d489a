/*
 * Receives the group id chosen in ListViewDialog, as a string.
 */
package com.brarodex.a.txl.common.dialog;

public interface GroupSelectListener {

	void onSelect(String groupId);

}
