/*
 * Progress dialog shown while a group notice is sent. It keeps the GroupDataManager that created
 * it and passes key presses straight to ProgressDialog's own handling.
 */
package com.brarodex.txl.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class UpdateNoticeDialog extends ProgressDialog {
	final GroupDataManager owner;

    UpdateNoticeDialog(final GroupDataManager owner,final Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
