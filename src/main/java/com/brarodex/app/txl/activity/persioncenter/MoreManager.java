/*
 * Runs the version check for the more screen: checkUpdate stores a cancelable progress dialog in
 * progressDialog, then starts VersionCheckThread, whose handler cancels that dialog when the
 * result arrives.
 */
package com.brarodex.app.txl.activity.persioncenter;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

/**
 * 描述：更多页管理器
 */

public final class MoreManager extends BaseDataManager {

    private String TAG = "MoreManager";

    public MoreManager(BaseActivity base) {
        super(base);
    }

    /**
     * 检查更新
     */
    public final void checkUpdate() {
        progressDialog = new VersionCheckDialog(this, activity);
        progressDialog = AppUtils.showProgress(progressDialog, "版本检测中，请稍侯...");
        progressDialog.setCancelable(true);
        new VersionCheckThread(this).start();
    }

}
