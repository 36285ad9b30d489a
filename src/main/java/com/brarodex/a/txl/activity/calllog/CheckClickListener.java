/*
 * Click listener for the check button on a selection row. It keeps a reference to its adapter.
 */
package com.brarodex.a.txl.activity.calllog;

import android.view.View;

final class CheckClickListener implements View.OnClickListener{
	final CallSelAdapter adapter;
	
	CheckClickListener(CallSelAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View v) {
		// Checking an entry has no action.
	}

}
