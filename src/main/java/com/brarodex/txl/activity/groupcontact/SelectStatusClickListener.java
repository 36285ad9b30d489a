/*
 * Toggles a zu row's selected_status between "1" and "0" in its data map, then redraws the list.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import java.util.HashMap;

/**
 * 最终的行点击事件处理者；
 */
final class SelectStatusClickListener implements View.OnClickListener {
	
	/** 父adapter; */
	final ZuListAdapter adapter;
	
	/** 选择状态; */
	private final String status;
	
	/** 数据Map; */
	private final HashMap<String, String> data;

	/**
	 * 构造方法
	 * @param listAdapter
	 */
	SelectStatusClickListener(ZuListAdapter listAdapter, String choosedStatus, HashMap<String, String> zuDetail){
		this.adapter = listAdapter;
		this.status = choosedStatus;
		this.data = zuDetail;
	}

	public final void onClick(View v) {
		// status is the value captured when the row was bound; any value other than "1", including
		// "null", becomes "1". Each getView call binds a fresh listener, so the next click sees
		// the updated value.
		if ("1".equals(status)) {
			data.put("selected_status", "0");
		} else {
			data.put("selected_status", "1");
		}
		adapter.notifyDataSetChanged();
	}
}
