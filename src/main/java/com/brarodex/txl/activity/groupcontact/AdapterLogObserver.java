/*
 * Logs the adapter's data-set notifications for the group contact list page. Once registered on an
 * adapter, each onChanged or onInvalidated callback writes one debug line under the activity's TAG
 * and changes nothing else.
 */
package com.brarodex.txl.activity.groupcontact;

import android.database.DataSetObserver;

import com.brarodex.a.framework.util.AppLog;

final class AdapterLogObserver extends DataSetObserver {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;
	
	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 */
	AdapterLogObserver(GroupContactListActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.database.DataSetObserver#onChanged()
	 */
	@Override
	public final void onChanged() {
		AppLog.debug(GroupContactListActivity.TAG,
				"registerDataSetObserver onChanged");
	}

	/**
	 * @see android.database.DataSetObserver#onInvalidated()
	 */
	@Override
	public final void onInvalidated() {
		// The message text names registerDataSetObserver for both callbacks, so only the last word
		// tells them apart in the log.
		AppLog.debug(GroupContactListActivity.TAG,
				"registerDataSetObserver onInvalidated");
	}
	
}
