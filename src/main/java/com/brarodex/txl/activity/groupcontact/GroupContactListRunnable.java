package com.brarodex.txl.activity.groupcontact;

final class GroupContactListRunnable implements Runnable {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 */
	GroupContactListRunnable(GroupContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Wraps the static createOverlay so it can be passed wherever a Runnable is accepted.
		GroupContactListActivity.createOverlay(activity);
	}
}
