/*
 * On click, calls PersionCardEditActivity.removeLine with the position captured when the listener
 * was built; the position is not updated if lines shift later.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

final class PersionCardPositionClickListener implements View.OnClickListener {
	final PersionCardEditActivity activity;
	private final int position;

	PersionCardPositionClickListener(final PersionCardEditActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(final View v) {
		PersionCardEditActivity.removeLine(activity, position);
	}
}
