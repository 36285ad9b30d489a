/*
 * Turns the version check result into UI on the looper that was current when VersionCheckThread
 * was constructed. It first cancels the owner's progress dialog, then reads the "head" code from
 * the message map. Code 0 with return_code "1" shows an up-to-date toast. Code 0 with return_code
 * "0" starts SysUpdateActivity with the update details. Any non-zero code shows a network error
 * dialog.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;

import app.net.codec.Dict;

import java.util.Map;

/**
 * 检查版本结果处理
 *
 */
final class VersionCheckHandler extends Handler {

    final VersionCheckThread thread;
    private final boolean showAlways;

    VersionCheckHandler(VersionCheckThread thread) {
        this.thread = thread;
        showAlways = true;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Canceling first removes the spinner whatever the outcome; the null and isShowing checks
        // cover a dialog the user already dismissed, since it was made cancelable.
        if (thread.owner.progressDialog != null && thread.owner.progressDialog.isShowing()) {
            thread.owner.progressDialog.cancel();
        }

        Map<String, Object> objMap = (Map<String, Object>) msg.obj;
        // VersionCheckThread puts "head" on every path, -1000 when the call failed before a code
        // was read, so this unboxing never sees null for its messages.
        int responseCode = (Integer) objMap.get("head");

        if (responseCode == 0) {
            // ParamMap is present whenever head is 0, because the thread stores it under exactly
            // that condition.
            Dict resParam = (Dict) objMap.get("ParamMap");
            String return_code = resParam.getRequiredString("return_code");

            // A return_code other than "1" or "0" leads to no toast and no new screen; only the
            // dialog cancel above takes effect.
            if ("1".equals(return_code)) {
                Toast toast = Toast.makeText(thread.owner.activity, "已经是最新版本了哦", Toast.LENGTH_LONG);
                toast.show();
            } else if ("0".equals(return_code)) {
                Intent intent = new Intent(thread.owner.activity, SysUpdateActivity.class);

                String aboutInfo = resParam.getRequiredString("sys_ver_desc");
                String newVersion = resParam.getRequiredString("sys_ver_name");
                String downloadSize = resParam.getRequiredString("sys_ver_size");
                String downloadUrl = resParam.getRequiredString("url");

                // Extras go under the EXTRA_KEYS indices that SysUpdateActivity reads; the size
                // stays a string because that activity converts it with toLong.
                intent.putExtra(SysUpdateActivity.EXTRA_KEYS[0], downloadUrl);
                intent.putExtra(SysUpdateActivity.EXTRA_KEYS[1], downloadSize);
                intent.putExtra(SysUpdateActivity.EXTRA_KEYS[2], aboutInfo);
                intent.putExtra(SysUpdateActivity.EXTRA_KEYS[3], newVersion);
                thread.owner.activity.startActivity(intent);
            }
        } else {
            AppUtils.showHtmlDialog(showAlways, "网络好像堵塞了哦！", thread.owner.activity);
        }
    }
}
