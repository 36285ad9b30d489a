/*
 * Login screen. onCreate opens the preference store, creates the handler and a non-cancelable
 * progress dialog, sends all three buttons to one LoginClickListener, and pre-fills the device's
 * phone number. doLogin validates the inputs and makes a blocking UserProc.login call carrying
 * device details. On success it saves the user profile as JSON in preferences, marks the user as
 * logged in and starts the push service. It returns "" on success or a message for the user
 * otherwise.
 */
package com.brarodex.app.txl.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import app.net.codec.Dict;
import app.net.codec.RpcClient;
import app.net.codec.Response;
import com.brarodex.a.framework.util.DateUtils;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.LoginSessionManager;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.contacts.service.PushMessageStartService;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.util.HashMap;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity {

	// 注册
	private Button registerButton;

	// 忘记密码
	private Button resetPwdButton;

	// 提交
	private Button submitButton;

	// 输入手机号码
	EditText mobileEdit;

	// 输入密码 输入框
	EditText pwdEdit;

	private final String TAG = "LoginActivity";

	// 消息处理
	Handler handler;

	// 获取数据存储类
	PreferenceStore prefs;

	/**
	 * Created in onCreate as non-cancelable, so once shown it cannot be dismissed with the back
	 * key.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * 点击事件
	 */

	private View.OnClickListener clickListener = new LoginClickListener(this);

	/**
	 * 调用登录接口，成功时保存用户信息并返回空字符串，否则返回提示信息
	 */
	static String doLogin(LoginActivity activity) throws MalformedURLException {
		RpcClient client = new RpcClient("http://rpc.example/comm");
		// Values missing from this map come back as null and are put into the request as they are.
		HashMap<String, String> deviceInfo = NetworkUtils.getDeviceInfo(activity);
		String message;
		// Only exact emptiness is rejected; input made of spaces passes through to the server.
		if ("".equals(activity.mobileEdit.getText().toString())) {
			message = "请输入手机号码";
		} else if ("".equals(activity.pwdEdit.getText().toString())) {
			message = "请输入验证码";
		} else {
			// The same timestamp is sent as session_id and later stored in the profile's text21,
			// so the saved profile records the session of this login.
			String sessionId = DateUtils.currentTimestamp();
			String pwd = StringUtil.decodeText(activity.pwdEdit.getText().toString());
			String imei = deviceInfo.get("deviceId");
			String imsi = deviceInfo.get("simSerialNumber");
			String manufacturer = deviceInfo.get("manufacturer");
			String model = deviceInfo.get("model");
			String sdk = deviceInfo.get("sdk");
			String release = deviceInfo.get("release");
			String operatorName = deviceInfo.get("simoperatorname");
			Dict reqInfo = new Dict();
			reqInfo.put("ver", 1);
			reqInfo.put("mobile", StringUtil.decodeText(activity.mobileEdit.getText().toString()));
			reqInfo.put("pwd", pwd);
			reqInfo.put("imei", imei);
			reqInfo.put("imsi", imsi);
			reqInfo.put("manufacturer", manufacturer);
			reqInfo.put("model", StringUtil.decodeText(model));
			reqInfo.put("sdk", StringUtil.decodeText(sdk));
			reqInfo.put("release", StringUtil.decodeText(release));
			reqInfo.put("simoperatorname", StringUtil.decodeText(operatorName));
			reqInfo.put("device_type", "android");
			reqInfo.put("session_id", sessionId);
			reqInfo.put("device_token", "");
			// A non-zero Response code is treated as a network failure; only code 0 goes on to
			// read the server's own return_code.
			Response result = client.call("UserProc.login", reqInfo);
			if (result.getCode() != 0) {
				Log.e("LoginActivity", "接口调用失败(UserProc.login)");
				message = "您的网络可能不稳定，请稍后再试。";
			} else {
				Dict resp = (Dict) result.getData();
				String returnCode = resp.getRequiredString("return_code");
				// The server's return_info becomes the message by default, so a rejected login
				// shows the server's text.
				message = resp.getRequiredString("return_info");
				if ("0".equals(returnCode)) {
					Gson jsonParser = new Gson();
					// A stored profile is reused only for the same account. For example, if stored
					// kind is 12 and the server's user_id is 34, local data is cleared and a fresh
					// profile is built.
					String userJson = activity.prefs.getString("p_user_info");
					ContactDetail userInfo;
					if (userJson != null && userJson.length() > 0) {
						// user_id is parsed as a string here for comparison; it is read again with
						// getRequiredInt below when it is stored.
						int userId = StringUtil.toInt(resp.getRequiredString("user_id"));
						userInfo = jsonParser.fromJson(userJson, ContactDetail.class);
						// 换了账号登录时清除原有本地数据
						if (userInfo != null && userId != userInfo.getKind()) {
							new LoginSessionManager(activity.context).clearLocalData();
							userInfo = null;
						}
					} else {
						userInfo = null;
					}
					// p_init is reset to "0" on every successful login, whether the account
					// changed or not.
					activity.prefs.putString("p_init", "0");
					if (userInfo == null) {
						userInfo = new ContactDetail();
					}
					userInfo.setKind(resp.getRequiredInt("user_id"));
					userInfo.setText2(resp.getRequiredString("mobile"));
					userInfo.setText21(sessionId);
					// The digest takes the profile itself, so it is computed only after kind,
					// mobile and session have been set on it.
					userInfo.setText1(CardbookPrefs.passwordDigest(userInfo, pwd));
					activity.prefs.putString("p_user_info", jsonParser.toJson(userInfo));
					activity.prefs.putString("p_login", "1");
					String smsSeparat = resp.getRequiredString("sms_separat");
					activity.prefs.putString("p_sms_separat", smsSeparat);
					// The push service is started only after the profile and flags have been
					// written.
					activity.startService(new Intent(activity.context, PushMessageStartService.class));
					// An empty return value is how callers recognise success.
					message = "";
				}
			}
		}
		return message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		// doLogin reads and writes through activity.prefs, so this store must exist before any
		// login attempt.
		prefs = new PreferenceStore(this,
				"cardbook2_prarm_file");

		handler = new LoginHandler(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);

		registerButton = (Button) findViewById(R.id.btn_reg);
		resetPwdButton = (Button) findViewById(R.id.btn_rebackpwd);
		submitButton = (Button) findViewById(R.id.btn_submit);
		mobileEdit = (EditText) findViewById(R.id.et_mobile);
		pwdEdit = (EditText) findViewById(R.id.et_pwd);

		registerButton.setOnClickListener(clickListener);
		resetPwdButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);

		// The device's own number, when one is available, pre-fills the field; otherwise the field
		// is cleared.
		String mPhoneNumber = NetworkUtils
				.getPhoneNumber(this);

		if (mPhoneNumber != null && !"".equals(mPhoneNumber)) {
			mobileEdit.setText(mPhoneNumber);
		} else {
			mobileEdit.setText("");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
