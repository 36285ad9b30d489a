/*
 * Background login worker started by LoginClickListener: it checks connectivity, calls
 * LoginActivity.doLogin and reports through activity.handler using LoginHandler's message codes. A
 * non-empty notice from doLogin means failure and is sent as code 1. A null or empty notice means
 * success; first-time setup or a contact sync then runs on this thread before code 2 sends the
 * user home.
 */
package com.brarodex.app.txl.activity.login;

import android.os.Message;
import android.util.Log;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.txl.common.ContactDao;
import com.brarodex.txl.common.LoginSessionManager;

//
// 用户登录线程, 登录成功后判断是否是第一次使用系统
final class LoginThread extends Thread {
    final LoginActivity activity;

    LoginThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        //
        // Check connectivity.
        //
        if (!NetworkUtils.isNetworkConnected(activity)) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "请打开网络连接...";
            // Code 1 makes LoginHandler close the progress dialog and show this text.
            activity.handler.sendMessage(msg);
        } else {
            String noticeLogin = null;
            try {
                noticeLogin = LoginActivity.doLogin(activity);
            } catch (Exception e) {
                Log.e(LoginActivity.class.getSimpleName(), "", e);
                // Any exception from doLogin becomes a generic unstable-network notice, so the
                // non-empty check below sends it as an error.
                noticeLogin = "您的网络可能不稳定，请稍后再试。";
            }
            if (noticeLogin != null && noticeLogin.length() > 0) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = noticeLogin;
                activity.handler.sendMessage(msg);

            } else {
                //
                // 显示登录动效.
                //
                Message msg = new Message();
                msg.what = 0;
                msg.obj = "正在初始化数据...";
                activity.handler.sendMessage(msg);

                // Stores 0 under p_bk_get_back_mobile on every successful login, before the setup
                // branch.
                activity.prefs.putInt(
                        "p_bk_get_back_mobile",
                        0);

                //
                // 初始化本次登录标识
                //
                String init = activity.prefs.getString("p_init");
                // A p_init of "1" marks setup as done. Any other value, including a missing one,
                // starts the sync services and then sets the flag, so this branch runs once until
                // the flag is cleared.
                if (!("1".equals(init))) {
                    //
                    // 用户第一次登录时的初始化工作
                    // 启动同步服务
                    //
                    LoginSessionManager sessionManager = new LoginSessionManager(activity.context);
                    sessionManager.startSyncServices();
                    activity.prefs.putString("p_init", "1");

                    activity.handler.sendEmptyMessage(2);
                } else {
                    //
                    // 数据初始化
                    //
                    ContactDao.syncContacts(activity.context);

                    // 将登录转向首页
                    activity.handler.sendEmptyMessage(2);
                }
            }
        }
    }
}
