/*
 * Click handler on the more screen that opens the password-editing activity through an explicit
 * intent without any extras.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

/**
 *  描述：编辑状态更改密码
 * 
 */
final class MoreEditPwdListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreEditPwdListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, EditUserPwdActivity.class);
		activity.startActivity(intent);
	}
}
