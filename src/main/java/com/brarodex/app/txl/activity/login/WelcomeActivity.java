/*
 * Splash screen that loads its layout, opens a PreferenceStore on a named preferences file,
 * creates WelcomeHandler and starts WelcomeThread with this activity. notifyHandler posts message
 * code 3 to that handler.
 */
package com.brarodex.app.txl.activity.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.quanquan.R;

public class WelcomeActivity extends BaseActivity {
    private final String TAG = WelcomeActivity.class.getSimpleName();
    PreferenceStore prefs;

    ProgressDialog progressDialog = null;

    WelcomeHandler handler;

    private String mobile = null;

    String title = null;

    int count = 0;

    private int retryCount = 0;

    String message = null;

    // 向处理器发送消息 3
    void notifyHandler() {
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome);

        prefs = new PreferenceStore(this, "cardbook2_prarm_file");
        // The handler is created before WelcomeThread is started, so it is already assigned when
        // the thread begins.
        handler = new WelcomeHandler(this);

        new WelcomeThread(this).start();
    }

}
