/*
 * First step of changing the bound mobile number. The user types the account password, and onClick
 * checks connectivity and non-empty input before starting a VerifyPasswordTask. checkPassword
 * performs the RPC UserProc.checkPwd with the stored user's id and the typed password, and maps
 * the result to a message string where the empty string means success. showChangeMobile2 opens the
 * second step and passes regMobile as an extra.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.net.codec.Dict;
import app.net.codec.Response;
import app.net.codec.RpcClient;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.quanquan.R;

/**
 * 换绑手机号码第一页面
 */
public class ChangeMobile1Activity extends BaseActivity implements View.OnClickListener {
	private final String tag = "ChangeMobile1Activity";

	// 等待提示框
	ProgressDialog progressDialog = null;

	private Button backButton, submitButton;

	private EditText pwdEdit;

	String regMobile = "";

	/**
	 * 跳转到换绑手机号码第二页面
	 * 
	 * @param activity
	 *            当前页面
	 */
	static void showChangeMobile2(ChangeMobile1Activity activity) {
		// regMobile is passed as-is; it holds an empty string unless some other code assigns it.
		Intent intent = new Intent(activity.context, ChangeMobile2Activity.class);
		activity.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		intent.putExtra("regMobile", activity.regMobile);
		activity.startActivity(intent);
	}

	/**
	 * 核查密码的正确性
	 * 
	 * @param context
	 *            应用上下文
	 * @return 验证结果
	 */
	public final String checkPassword(Context context) {
		String msg;
		// The network check comes first, so no RPC is attempted while offline.
		if (!NetworkUtils.isNetworkConnected(context)) {
			msg = "请打开网络连接。";
		} else {
			// Any exception in this block, including one from loading or reading the stored user
			// card, is reported as the generic retry message.
			try {
				ContactDetail personalCard = CardbookPrefs
						.loadUserInfo(context);
				Dict param = new Dict();
				param.put("ver", 1);
				// user_id is taken from getKind() of the stored card.
				param.put("user_id", personalCard.getKind());
				param.put("pwd", (Object) pwdEdit.getText().toString());

				String serviceUrl = "https://api.example/comm";
				RpcClient rpcClient = new RpcClient(serviceUrl);

				Response response = rpcClient.call("UserProc.checkPwd", param);
				// A non-zero code means the call itself failed; only with code 0 is the data read
				// as a Dict carrying return_code.
				if (response.getCode() != 0) {
					Log.e("checkPwd", "增量更新接口调用失败(UserProc.checkPwd)");
					msg = "操作失败：您的网络可能不稳定，请稍后再试。";
				} else {
					Dict ret = (Dict) response.getData();
					String verifyCode = ret.getRequiredString("return_code");
					// return_info is fetched but its value is not used; only return_code decides
					// the message.
					ret.getRequiredString("return_info");

					// 98 or 99 gives the marker "___errorCode:99", 104 gives a version prompt, 0
					// gives "", and 101 or any other code gives the generic retry message.
					// Example: a return_code of "0" makes checkPassword return "", the success
					// value.
					if ("98".equals(verifyCode) || "99".equals(verifyCode)) {
						msg = "___errorCode:99";
					} else if ("101".equals(verifyCode)) {
						msg = "操作失败：您的网络可能不稳定，请稍后再试。";
					} else if ("104".equals(verifyCode)) {
						msg = "你的系统版本太低，请升级。";
					} else if ("0".equals(verifyCode)) {
						msg = "";
					} else {
						msg = "操作失败：您的网络可能不稳定，请稍后再试。";
					}
				}
			} catch (Exception e) {
				Log.e("RemoteDataUpdate.getPersonalCard", "获取个人名片失败", e);
				msg = "操作失败：您的网络可能不稳定，请稍后再试。";
			}
		}
		return msg;
	}

	@Override
	public void onClick(View v) {
		// The view is cast to Button, so this listener must only be attached to Buttons, as both
		// registrations here are.
		int id = ((Button) v).getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_submit:
			// Checks run in order: connectivity first, then an empty password. The task starts
			// only when both pass.
			if (!NetworkUtils.isNetworkConnected(this)) {
				Toast.makeText(getApplicationContext(), "请打开网络连接", Toast.LENGTH_SHORT)
						.show();
			} else if (pwdEdit.getText().length() == 0) {
				new AlertDialog.Builder(this).setTitle("").setMessage("请输入密码")
						.setPositiveButton("确定", null).show();
			} else {
				// 校验密码
				new VerifyPasswordTask(this).execute(new String[] { "" });
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_mobile1);

		// The dialog is built once and cannot be cancelled by the user, so whoever shows it must
		// also dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("处理中...");
		progressDialog.setCancelable(false);

		this.backButton = (Button) findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(this);
		this.submitButton = (Button) findViewById(R.id.btn_submit);
		this.submitButton.setOnClickListener(this);

		this.pwdEdit = (EditText) findViewById(R.id.et_pwd);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
