/*
 * When the user confirms, marks them logged out, closes every open activity and opens the login
 * screen.
 */
package com.brarodex.txl.common;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.app.txl.activity.login.LoginActivity;
import com.brarodex.app.txl.common.base.BaseActivity;

/** 重新登录对话框监听器*/
final class ReloginDialogListener implements DialogInterface.OnClickListener {
    private final BaseActivity baseActivity;

    /**
	 * 构造器
	 */
	ReloginDialogListener(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }
	
    /** 点击确定*/
	public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        PreferenceStore mSpfUtils = new PreferenceStore(this.baseActivity, "cardbook2_prarm_file");
        // Writes p_login as "0" in the same parameter file that clearLocalData uses.
        mSpfUtils.putString("p_login", "0");
        BaseActivity.finishAllActivities();
        Intent intent = new Intent(this.baseActivity, LoginActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing login
        // activity in the task are cleared.
        intent.setFlags(67108864);
        this.baseActivity.startActivity(intent);
    }
}
