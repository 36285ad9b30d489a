/*
 * Forwards a click to PersionCardEditActivity.hideField with the field name fixed at construction,
 * so each field needs its own listener.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

final class PersionCardFieldClickListener implements View.OnClickListener {
	final PersionCardEditActivity activity;
	private final String fieldName;

	PersionCardFieldClickListener(final PersionCardEditActivity activity, final String fieldName) {
		this.activity = activity;
		this.fieldName = fieldName;
	}

	public final void onClick(final View v) {
		PersionCardEditActivity.hideField(activity, fieldName);
	}
}
