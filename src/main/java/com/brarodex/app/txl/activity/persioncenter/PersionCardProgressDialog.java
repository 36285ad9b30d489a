/*
 * A progress dialog owned by the card edit activity whose onKeyDown only delegates to
 * ProgressDialog, leaving key handling the same as the base class.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class PersionCardProgressDialog extends ProgressDialog {
	final PersionCardEditActivity activity;

	PersionCardProgressDialog(final PersionCardEditActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
