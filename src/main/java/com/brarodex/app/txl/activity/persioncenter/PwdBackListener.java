/*
 * Back button handler of the password-change screen: it only finishes the activity, so whatever
 * was typed is discarded.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

final class PwdBackListener implements android.view.View.OnClickListener {
	final EditUserPwdActivity activity;
	PwdBackListener(EditUserPwdActivity activity){
		this.activity=activity;
	}

	/**
	 * <返回按钮>
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
