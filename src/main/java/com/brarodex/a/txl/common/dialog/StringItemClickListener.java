/*
 * Closes the string popup on a row tap, then gives the popup's listener the tapped position. That
 * position equals the string's index in the array the rows were built from.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;
import android.widget.AdapterView;

final class StringItemClickListener implements AdapterView.OnItemClickListener {

	private final String[] items;
	final StringChoosePopup owner;

	StringItemClickListener(StringChoosePopup owner, String[] items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// 点击时先关闭并回调
		owner.dismiss();
		// With no listener set, the tap only closes the popup.
		if (this.owner.listener != null) {
			StringIndexListener listener = this.owner.listener;
			String[] items = this.items;
			listener.onSelect(position);
		}
	}

}
