/*
 * Progress dialog shown during the version check, holding the MoreManager that created it; key
 * presses defer to ProgressDialog, so back-key behavior follows setCancelable.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 检查版本号对话框
 *
 */
final class VersionCheckDialog extends ProgressDialog {

    final MoreManager owner;

    VersionCheckDialog(MoreManager owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = super.onKeyDown(keyCode, event);
        return ret;
    }
}
