/*
 * Final registration step: it collects a name and password for the mobile passed in the regMobile
 * extra, validates the password and sends UserProc.regist through RemoteRequestTask, with
 * RegisterCallback handling the reply. registerAndLogin then logs the account in over RpcClient,
 * reconciles the stored user record, saves login flags and starts the sync and push services.
 * showRegisterSuccessDialog and startRegisterTask let other classes in this package continue the
 * flow. The password field links the steps, since the dialog displays the value saved when the
 * user submitted.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.net.codec.Dict;
import app.net.codec.Response;
import app.net.codec.RpcClient;

import com.google.gson.Gson;
import com.brarodex.a.framework.util.DateUtils;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.LoginSessionManager;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.RemoteRequestTask;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.a.txl.common.dialog.RegisterFinishDialog;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.contacts.service.PushMessageStartService;
import com.brarodex.quanquan.R;

import java.util.HashMap;

public class Register3Activity extends BaseActivity implements View.OnClickListener {
    private final String TAG = Register3Activity.class.getSimpleName();
    private Button submitButton; // 确定注册按钮

    ProgressDialog progressDialog = null;

    // 用户姓名和密码
    private EditText nameEdit, pwdEdit;

    private PreferenceStore prefs;

    /**
     * Read from the regMobile extra in onCreate, which becomes null if the extra is absent.
     */
    private String regMobile = ""; // 注册手机号

    /**
     * Raw password text, saved when submit passes validation; showRegisterSuccessDialog displays
     * this value.
     */
    String password = "";

    // 登录状态已由 registerAndLogin 保存（p_login 为 "1"），此处无需再记
    static void markLoggedIn() {
    }

    // 启动注册后的登录任务
    static void startRegisterTask(Register3Activity activity) {
        // RegisterTask is executed with a single empty-string argument.
        new RegisterTask(activity).execute("");
    }

    /**
     * Logs in with the registered mobile and the password currently in the edit field. Returns an
     * empty string on success, the server's return_info when return_code is not "0", or a fixed
     * network-failure notice when the RPC code is non-zero or any exception is thrown. A non-empty
     * result is therefore an error message for the caller.
     */
    final String registerAndLogin() {
        String notice = null;
        try {
            String url = "http://rpc.example/comm";

            RpcClient client = new RpcClient(url);

            // Device details come from NetworkUtils keyed by name, and most are passed through
            // decodeText before being sent.
            HashMap<String, String> params = NetworkUtils.getDeviceInfo(this);
            String mobile = regMobile;
            String pwd = password;

            // The current timestamp serves as the session_id and is later stored as the record's
            // text21 value.
            String nowdate = DateUtils.currentTimestamp();

            // 注册后用注册密码登录，所以此时登录密码和注册密码相同
            String password = StringUtil.decodeText(pwdEdit.getText()
                    .toString());

            String imei = params.get("deviceId");
            String imsi = params.get("simSerialNumber");
            String manufacturer = params.get("manufacturer");
            String model = params.get("model");
            String sdk = params.get("sdk");
            String release = params.get("release");
            String simoperatorname = params.get("simoperatorname");

            Dict data = new Dict();

            data.put("ver", Integer.valueOf(1));
            data.put("mobile", StringUtil.decodeText(mobile));
            // This password is the local one read from pwdEdit and decoded, which shadows the
            // field of the same name.
            data.put("pwd", password);
            data.put("imei", imei);
            data.put("imsi", imsi);
            data.put("manufacturer", manufacturer);
            data.put("model", StringUtil.decodeText(model));
            data.put("sdk", StringUtil.decodeText(sdk));
            data.put("release", StringUtil.decodeText(release));
            data.put("simoperatorname", StringUtil.decodeText(simoperatorname));
            data.put("device_type", "android");
            data.put("session_id", nowdate);
            data.put("device_token", "");

            // The response code reports whether the call itself succeeded; the server's own result
            // is the return_code inside the returned Dict.
            Response response = client.call("UserProc.login", data);

            if (response.getCode() != 0) {
                Log.e(TAG, "接口调用失败(UserProc.login)");
                notice = "登录失败：您的网络可能不稳定，请稍后再试。";
            } else {
                data = (Dict) response.getData();
                String return_code = data.getRequiredString("return_code");
                String return_info = data.getRequiredString("return_info");

                notice = return_info;

                // Only return_code "0" stores the account; any other code leaves return_info as
                // the returned notice.
                if ("0".equals(return_code)) {
                    Gson gson = new Gson();
                    String jsonUserInfo = prefs.getString("p_user_info");
                    ContactDetail localUser = null;
                    // 如果上次登录用户记录与服务器返回的用户记录不一致则清除所有本地记录到默认状态。
                    if (jsonUserInfo != null && jsonUserInfo.length() > 0) {
                        // When a user record is already stored, its getKind() is compared with the
                        // server's user_id. For example, a stored kind of 42 and a returned
                        // user_id of 57 clear all local data through LoginSessionManager and start
                        // a fresh ContactDetail. A match keeps the stored record and updates it.
                        int user_id = StringUtil.toInt(data.getRequiredString("user_id"));
                        localUser = gson.fromJson(jsonUserInfo, ContactDetail.class);
                        if (localUser != null && user_id != localUser.getKind()) {
                            LoginSessionManager sessionManager = new LoginSessionManager(context);
                            sessionManager.clearLocalData();

                            // 将用户信息设置为空
                            localUser = null;
                        }
                    }
                    if (localUser == null) {
                        localUser = new ContactDetail();
                    }
                    // The record is refreshed with user_id, mobile and the login timestamp, and
                    // text1 gets a password digest that CardbookPrefs computes from the record.
                    localUser.setKind(data.getRequiredInt("user_id"));
                    localUser.setText2(data.getRequiredString("mobile"));
                    localUser.setText21(nowdate);
                    localUser.setText1(CardbookPrefs.passwordDigest(localUser, password));

                    // Set Account.
                    prefs.putString("p_user_info", gson.toJson(localUser));
                    prefs.putString("p_login", "1");

                    String sms_separat = data.getRequiredString("sms_separat");
                    prefs.putStringAndCommit("p_sms_separat", sms_separat);
                    prefs.putInt(
                            "p_bk_get_back_mobile",
                            0);

                    String init = prefs.getString("p_init");

                    //
                    // 初始化工作
                    // 启动同步服务
                    LoginSessionManager sessionManager = new LoginSessionManager(context);
                    // Sync services start on every successful login here, and p_init is set to "1"
                    // afterwards.
                    sessionManager.startSyncServices();

                    prefs.putString("p_init", "1");

                    //
                    // 启动推送服务
                    //
                    startService(new Intent(context, PushMessageStartService.class));

                    notice = "";
                }
            }
        } catch (Exception e) {
            // Any exception in the steps above ends here with the same network-failure text as a
            // failed RPC.
            Log.e(TAG, "注册后自动登录失败", e);
            notice = "登录失败：您的网络可能不稳定，请稍后再试。";
        }

        return notice;
    }

    // 显示带有登录密码的完成对话框
    void showRegisterSuccessDialog() {
        // The finish button and the password view come from RegisterFinishDialog's layout, and
        // pressing finish runs StartRegisterListener.
        RegisterFinishDialog dialog = new RegisterFinishDialog(this);
        Button finishButton = (Button) dialog.findViewById(R.id.btn_finish);
        ((TextView) dialog.findViewById(R.id.tv_pwd)).setText(password);
        finishButton.setOnClickListener(new StartRegisterListener(this));
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            // 确定注册按钮
            case R.id.btn_submit:
                String username = StringUtil.decodeText(nameEdit.getText()
                        .toString());
                String password = StringUtil.decodeText(pwdEdit.getText()
                        .toString());

                // An empty name stops submission; the name is checked only for length zero.
                if (username.length() == 0) {
                    new AlertDialog.Builder(context).setTitle("").setMessage("请输入姓名")
                            .setPositiveButton("确定", null).show();
                    return;
                }

                if (password.length() == 0) {
                    new AlertDialog.Builder(context).setTitle("").setMessage("请输入登录密码")
                            .setPositiveButton("确定", null).show();
                    return;
                }

                // Password rules apply to the decoded text: its length must be 6 to 20 inclusive,
                // so 5 characters fail here and 21 fail the next check, and it must not contain
                // Chinese characters. Each failure shows an alert and returns without sending.
                if (password.length() < 6) {
                    new AlertDialog.Builder(context).setTitle("").setMessage("登录密码至少6位字符")
                            .setPositiveButton("确定", null).show();
                    return;
                }

                if (password.length() > 20) {
                    new AlertDialog.Builder(context).setTitle("").setMessage("登录密码必须小于20位")
                            .setPositiveButton("确定", null).show();
                    return;
                }

                if (StringUtil.containsChinese(password)) {
                    new AlertDialog.Builder(context).setTitle("")
                            .setMessage("登录密码不能包含汉字")
                            .setPositiveButton("确定", null).show();
                    return;
                }

                HashMap<String, String> params = NetworkUtils.getDeviceInfo(context);
                Dict data = new Dict();

                String mobile = regMobile;
                String user_name = nameEdit.getText().toString();
                String pwd = pwdEdit.getText().toString();
                // The raw, undecoded text is kept for the success dialog, while the request
                // carries the decoded form.
                this.password = pwdEdit.getText().toString();
                String imei = params.get("deviceId");
                String imsi = params.get("simSerialNumber");
                String manufacturer = params.get("manufacturer");
                String model = params.get("model");
                String sdk = params.get("sdk");
                String release = params.get("release");
                String simoperatorname = params.get("simoperatorname");

                data.put("ver", Integer.valueOf(1));
                data.put("mobile", StringUtil.decodeText(mobile));
                data.put("user_name", StringUtil.decodeText(user_name));
                data.put("pwd", StringUtil.decodeText(pwd));
                data.put("imei", StringUtil.decodeText(imei));
                data.put("imsi", StringUtil.decodeText(imsi));
                data.put("manufacturer", manufacturer);
                data.put("model", StringUtil.decodeText(model));
                data.put("sdk", StringUtil.decodeText(sdk));
                data.put("release", StringUtil.decodeText(release));
                data.put("simoperatorname", StringUtil.decodeText(simoperatorname));
                data.put("device_type", "android");
                data.put("channel_cd", context.getString(R.string.channel_cd));

                // The registration runs asynchronously with the given loading message, and
                // RegisterCallback receives the reply.
                new RemoteRequestTask(context, "UserProc.regist", new RegisterCallback(this))
                        .setLoadingMessage("正在与服务器通讯...").execute(data);

                break;
            case R.id.btn_back:
                finish();

                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register3);

        Intent intent = getIntent();
        try {
            // getStringExtra returns null when the extra is absent, replacing the empty default.
            regMobile = intent.getStringExtra("regMobile");
        } catch (Exception e) {
            Log.e(TAG, "手机号码错误");
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Default PreferenceStore on the base class context, whose p_ keys registerAndLogin reads
        // and writes.
        prefs = new PreferenceStore(context);

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_name);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
