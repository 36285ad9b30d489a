/*
 * Confirm-button listener that passes the stored position to groupDetailManager.deleteGroup, which
 * shows a progress dialog and starts the remote delete; it then closes the confirm dialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.DialogInterface;

/**
 * 群的移除操作的确认处理;
 */
final class RemoveMemberListener implements DialogInterface.OnClickListener {
	
	/** the parent activity. */
	final EditGroupDetailActivity activity;
	
	/** the removed position. */
    private final int index;
	
	/** the construct method. */
	RemoveMemberListener(EditGroupDetailActivity detailActivity, int removedPosition){
		this.activity = detailActivity;
		this.index = removedPosition;
	}

	/**
	 * 移除群事件处理;
	 */
	public final void onClick(DialogInterface dialog, int which) {
		activity.groupDetailManager.deleteGroup(index);
        dialog.dismiss();
	}
}
