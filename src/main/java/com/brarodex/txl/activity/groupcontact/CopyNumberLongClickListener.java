/*
 * On long press, opens a one-item dialog offering 复制号码 ("copy number") for the label's current
 * text.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;
import android.widget.TextView;

final class CopyNumberLongClickListener implements View.OnLongClickListener {
	final GroupContactDetailActivity activity;
	private final TextView label;

	CopyNumberLongClickListener(GroupContactDetailActivity grouncontactdetailactivity,
			TextView textview) {
		super();
		activity = grouncontactdetailactivity;
		label = textview;
	}

	@Override
	public final boolean onLongClick(View view) {
		String as[] = { "复制号码" };
		GroupContactDetailActivity.showItemsDialog(activity, as, label.getText().toString());
		// Returning true marks the long press as handled, so no ordinary click follows it.
		return true;
	}
}
