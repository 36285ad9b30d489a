/*
 * Positive-button handler for the logout confirmation dialog: it dismisses the dialog, writes "0"
 * under "p_login" in the activity's prefs, then finishes the activity.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.DialogInterface;

/**
 *  描述：退出登录
 *
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final MoreLogoutListener owner;

    LogoutConfirmListener(MoreLogoutListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.prefs.putString("p_login", "0");
        owner.activity.finish();
    }
}
