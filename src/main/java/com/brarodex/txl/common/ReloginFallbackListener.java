/*
 * Relogin handler used when the dialog is shown on the parent activity. Its steps are the same as
 * ReloginDialogListener: dismiss, set p_login to "0", finish all activities and open login with
 * FLAG_ACTIVITY_CLEAR_TOP. It starts login from the original activity, not from the parent.
 */
package com.brarodex.txl.common;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.app.txl.activity.login.LoginActivity;
import com.brarodex.app.txl.common.base.BaseActivity;

final class ReloginFallbackListener implements DialogInterface.OnClickListener {
    private final BaseActivity baseActivity;

    ReloginFallbackListener(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        PreferenceStore mSpfUtils = new PreferenceStore(this.baseActivity, "cardbook2_prarm_file");
        mSpfUtils.putString("p_login", "0");
        BaseActivity.finishAllActivities();
        Intent intent = new Intent(this.baseActivity, LoginActivity.class);
        intent.setFlags(67108864);
        this.baseActivity.startActivity(intent);
    }
}
