/*
 * Routes clicks from the login screen's buttons by view id. Submit checks the password and starts
 * a background LoginThread under a progress dialog. Register opens Register1Activity with a
 * prefilled mobile, and forgot-password opens FindPwdActivity. Clicks from other ids fall through
 * the switch and do nothing.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.quanquan.R;

final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Button button = (Button) v;
        String mobile = activity.mobileEdit.getText().toString();
        String password = activity.pwdEdit.getText().toString();

        switch (button.getId()) {
            // 登陆按钮
            case R.id.btn_submit:
                // Only an empty password is rejected here; the mobile field is not checked before
                // login starts.
                if (password.length() == 0) {
                    new AlertDialog.Builder(activity).setTitle("")
                            .setMessage("请输入密码！").setPositiveButton("确定", null).show();
                } else {
                    // The ProgressDialog is stored on the activity so LoginHandler can change its
                    // text or cancel it when LoginThread's messages arrive.
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setMessage("正在登录，请稍后...");
                    activity.progressDialog.show();
                    new LoginThread(activity).start();
                }
                break;
            // 免费注册按钮
            case R.id.btn_reg:
                String regMobile = "";
                // An invalid mobile is passed on as an empty string; for example "12" fails the
                // check and the register screen receives "".
                if (StringUtil.isMobileNumber(mobile)) {
                    regMobile = mobile;
                }

                Intent intent = new Intent(activity, Register1Activity.class);
                // 设置两个Activity切换的动画
                activity.overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                intent.putExtra("regMobile", regMobile);
                activity.startActivity(intent);

                break;
            // 忘记密码按钮
            case R.id.btn_rebackpwd:
                Intent intentPwd = new Intent(activity, FindPwdActivity.class);
                activity.startActivity(intentPwd);

                break;
        }
    }
}
