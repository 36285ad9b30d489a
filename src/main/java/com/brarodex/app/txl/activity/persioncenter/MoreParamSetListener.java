/*
 * Click handler on the more screen that opens the parameter settings activity through an explicit
 * intent, passing no extras.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

/**
 * 参数设置监听器
 * 
 * 
 */
final class MoreParamSetListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreParamSetListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity,ParamSetActivity.class);
		activity.startActivity(intent);
	}
}
