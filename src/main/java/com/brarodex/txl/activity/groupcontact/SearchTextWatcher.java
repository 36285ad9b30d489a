/*
 * Starts contact searches as the query text changes, using the activity's currentIndex as a
 * counter shared with SearchContactsTask.
 */
package com.brarodex.txl.activity.groupcontact;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 */
	SearchTextWatcher(GroupContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence cs, int start, int before, int count) {
		// 仅在没有进行中的搜索时启动新的搜索任务，否则只计数
		if (this.activity.currentIndex == 0) {
			this.activity.currentIndex = 1;
			new SearchContactsTask(this.activity).execute(new String[] { "" });
		} else {
			this.activity.currentIndex = this.activity.currentIndex + 1;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence cs, int start, int before,
			int count) {
	}

	@Override
	public final void afterTextChanged(Editable ae) {
	}
}
