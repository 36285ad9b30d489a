/*
 * Closes the group popup on a row tap, then passes the label at that position to the popup's
 * callback, if one is set.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.txl.common.config.AppConstants;

final class ChooseItemClickListener implements AdapterView.OnItemClickListener {

	final ChoosePopup owner;

	ChooseItemClickListener(ChoosePopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// 点击时先关闭并回调
		owner.dismiss();
		if (this.owner.callback != null) {
			// Indexing groupLabels by position works because ChoosePopup builds its rows from the
			// same array in the same order.
			this.owner.callback.onSelected(AppConstants.groupLabels[position]);
		}
	}

}
