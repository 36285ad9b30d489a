/*
 * Progress dialog shown while the group notice loads. It keeps the GroupDataManager that created
 * it and passes key presses straight to ProgressDialog's own handling.
 */
package com.brarodex.txl.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class GroupNoticeLoadingDialog extends ProgressDialog {
    final GroupDataManager owner;

    GroupNoticeLoadingDialog(final GroupDataManager owner,final Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
