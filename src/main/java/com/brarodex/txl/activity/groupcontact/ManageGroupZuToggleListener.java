/*
 * Click listener that clears the zu list selection and shows or hides the activity's extendBody
 * panel.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class ManageGroupZuToggleListener implements View.OnClickListener {

	final ManageGroupZuActivity activity;

	ManageGroupZuToggleListener(ManageGroupZuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 设置清除当前选择行
		this.activity.groupAdapter.selectedPosition = -1;
		this.activity.groupAdapter.notifyDataSetChanged();

		// headerAdded is flipped together with the visibility so the two stay in step: true leads
		// to GONE and false, false leads to VISIBLE and true.
		if (this.activity.headerAdded) {
			this.activity.extendBody.setVisibility(View.GONE);
			this.activity.headerAdded = false;
		} else {
			this.activity.extendBody.setVisibility(View.VISIBLE);
			this.activity.headerAdded = true;
		}
	}

}
