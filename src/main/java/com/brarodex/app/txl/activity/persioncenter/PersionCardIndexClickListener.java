/*
 * On click, calls PersionCardEditActivity.moveLineUp with the index captured when the listener was
 * created; the index is never updated afterwards.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

final class PersionCardIndexClickListener implements View.OnClickListener {
	final PersionCardEditActivity activity;
	private final int index;

	PersionCardIndexClickListener(final PersionCardEditActivity activity, final int index) {
		this.activity = activity;
		this.index = index;
	}

	public final void onClick(final View v) {
		PersionCardEditActivity.moveLineUp(activity, index);
	}
}
