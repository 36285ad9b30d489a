/*
 * A ProgressDialog tied to the card edit activity; its key handler only forwards to
 * ProgressDialog, so key presses behave exactly as in the base dialog.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class PersionCardLoadingDialog extends ProgressDialog {
	final PersionCardEditActivity activity;

	PersionCardLoadingDialog(final PersionCardEditActivity activity, final Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
