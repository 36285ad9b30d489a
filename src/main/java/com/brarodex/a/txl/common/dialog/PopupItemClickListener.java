/*
 * Closes the emoji popup on a row tap, then passes the tapped list position to the popup's
 * IndexListener, if one is set.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {

	private final int index;
	final EmojiResources popup;

	PopupItemClickListener(EmojiResources popup, int index) {
		this.popup = popup;
		this.index = index;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// The popup is already closed by the time the listener is called.
		this.popup.dismiss();
		if (this.popup.listener != null) {
			IndexListener listener = this.popup.listener;
			int index = this.index;
			listener.onSelect(position);
		}
	}

}
