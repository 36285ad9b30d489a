package com.brarodex.txl.activity.groupcontact;

import android.view.View;

/**
 * Zu界面的动作按钮的点击事件;
 */
final class ZuActionListener implements View.OnClickListener {
	
	/** the parent Activity; */
	final ChooseGroupZuActivity activity;
	
	/**
	 * the construct method.
	 * @param activity the group zu activity.
	 */
	ZuActionListener(ChooseGroupZuActivity activity){
		this.activity = activity;
	}

	/**
	 * click on the choose zu.
	 */
	public final void onClick(View v) {
		// A click only opens the dialog. No zu data changes here.
		activity.showInputDialog();
	}
}
