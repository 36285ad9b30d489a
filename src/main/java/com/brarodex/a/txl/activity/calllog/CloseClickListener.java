/*
 * Closes CallSelActivity when its cancel button is clicked, by calling finish on the stored
 * activity.
 */
package com.brarodex.a.txl.activity.calllog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
	final CallSelActivity activity;
	
	CloseClickListener(CallSelActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
