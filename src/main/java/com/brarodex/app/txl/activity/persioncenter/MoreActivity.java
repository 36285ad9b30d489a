/*
 * Builds the "more" menu screen. It shows the logged-in account's mobile number from stored user
 * info and the app's version name. Each row and button gets its own listener object, and each
 * listener is built with this activity. Those rows are: change mobile, edit password, notification
 * settings, about, help, check for updates, logout and back. A MoreManager is built with the
 * activity and stored in profileHelper before any listener is attached. So it already exists by
 * the time a click can arrive.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.quanquan.R;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity {

    /**
     * 手机号码显示TextView
     */
    private TextView accountMobileText;

    /**
     * 版本号值显示TextView
     */
    private TextView sysVerText;

    /**
     * 帐号行
     */
    private LinearLayout accountLayout;

    /**
     * 修改密码行
     */
    private LinearLayout modifyPwdLayout;

    /**
     * 通知设置
     */
    private LinearLayout noticeSetLayout;

    /**
     * 关于我们
     */
    private LinearLayout aboutLayout;

    /**
     * 帮助
     */
    private LinearLayout helpLayout;

    /**
     * 版本号行
     */
    private LinearLayout sysVerLayout;

    /**
     * 退出用户按钮
     */
    private Button quitButton;

    /**
     * 返回按钮 返回主界面
     */
    private Button backButton;

    /**
     * 参数存储工具类
     */
    PreferenceStore prefs;

    /**
     * 个人资料处理类
     */
    MoreManager profileHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 注意这一行要放在setContentView方法前面

        // init preference store file
        prefs = new PreferenceStore(this, "cardbook2_prarm_file");
        // page view
        setContentView(R.layout.more_ui);

        // Created before the listeners below are bound, so the field is set whenever one of them
        // runs.
        profileHelper = new MoreManager(this);

        accountMobileText = (TextView) findViewById(R.id.tv_account_mobile);
        sysVerText = (TextView) findViewById(R.id.tv_sys_ver);
        accountLayout = (LinearLayout)findViewById(R.id.ll_account);
        modifyPwdLayout = (LinearLayout) findViewById(R.id.ll_modify_pwd);
        noticeSetLayout = (LinearLayout) findViewById(R.id.ll_notice_set);
        aboutLayout = (LinearLayout) findViewById(R.id.ll_about);
        helpLayout = (LinearLayout) findViewById(R.id.ll_help);
        sysVerLayout = (LinearLayout) findViewById(R.id.ll_sys_ver);
        quitButton = (Button) findViewById(R.id.btn_quit);
        backButton = (Button)findViewById(R.id.btn_back);

        // 读取当前登录帐号
        ContactDetail user = CardbookPrefs.loadUserInfo(context);
        // This dereferences the result of loadUserInfo with no null check. That means the screen
        // expects stored user info to exist when it opens. The account line shows that record's
        // text2 value.
        accountMobileText.setText(user.getText2());

        // 读取版本号
        sysVerText.setText("当前版本：" + NetworkUtils.getVersionName(this));

        // 返回主界面
        backButton.setOnClickListener(new MoreBackListener(this));

        // 更换手机号
        accountLayout.setOnClickListener(new MoreChangeMobileListener(this));

        // 修改密码
        modifyPwdLayout.setOnClickListener(new MoreEditPwdListener(this));

        // 参数设置
        noticeSetLayout.setOnClickListener(new MoreParamSetListener(this));

        // 关于我们
        aboutLayout.setOnClickListener(new MoreAboutUsListener(this));

        // 帮助
        helpLayout.setOnClickListener(new MoreHelpListener(this));

        // 检查更新
        sysVerLayout.setOnClickListener(new MoreCheckUpdateListener(this));

        // 退出用户
        quitButton.setOnClickListener(new MoreLogoutListener(this));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        // Adds nothing to the superclass; the screen content is set once in onCreate and not
        // refreshed on resume.
        super.onResume();
    }
}
