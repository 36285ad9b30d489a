/*
 * Changes the user's login password. validatePasswords checks the three inputs in a fixed order
 * and returns the first error message, or an empty string when all pass. changePassword shows a
 * non-cancelable PasswordProgressDialog and starts a ChangePasswordTask thread. The submit and
 * back buttons delegate to PwdSubmitListener and PwdBackListener, which receive this activity and
 * can reach its package-visible EditText fields.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.quanquan.R;

public class EditUserPwdActivity extends BaseActivity {
	private Button backButton, submitButton;

	private PreferenceStore prefStore;

	EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;

	// 等待提示框
	ProgressDialog progressDialog = null;

	/**
	 * 校验输入的密码
	 * 
	 * @return 错误提示，校验通过时为空串
	 */
	static String validatePasswords(EditUserPwdActivity activity,
			String oldPwd, String newPwd, String confirmPwd) {
		// Order matters: empty old password, empty new password, Chinese characters, length 6 to
		// 20, mismatch, and finally the stored-digest check, which is the only step that reads
		// stored data. Example: a 5-character new password returns the length message even when
		// the confirmation also differs.
		if ("".equals(oldPwd)) {
			return "请输入登录密码";
		}
		if ("".equals(newPwd)) {
			return "请输入新密码";
		}
		if (StringUtil.containsChinese(newPwd)) {
			return "密码不能包含汉字";
		}
		if (newPwd.length() < 6 || newPwd.length() > 20) {
			return "请输入6-20位字符的新密码";
		}
		if ("".equals(confirmPwd) || !newPwd.equals(confirmPwd)) {
			return "新密码输入不一致";
		}
		ContactDetail user = CardbookPrefs.loadUserInfo(activity.context);
		// The old password is checked locally: passwordDigest of the stored user and the typed old
		// password must equal the stored getText1() value.
		if (!user.getText1().equals(CardbookPrefs.passwordDigest(user, oldPwd))) {
			return "旧密码输入错误";
		}
		return "";
	}

	public final void changePassword() {
		progressDialog = new PasswordProgressDialog(this,
				this);
		// The field is reassigned to whatever AppUtils.showProgress returns, and that returned
		// dialog is the one made non-cancelable.
		progressDialog = AppUtils.showProgress(progressDialog,
				"密码修改中，请稍侯...");
		progressDialog.setCancelable(false);
		ChangePasswordTask thread = new ChangePasswordTask(this);
		thread.start();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_edit_pwd);

		this.prefStore = new PreferenceStore(this,
				"cardbook2_prarm_file");

		this.oldPwdEdit = (EditText) findViewById(R.id.et_old_password);
		this.newPwdEdit = (EditText) findViewById(R.id.et_new_password);
		this.confirmPwdEdit = (EditText) findViewById(R.id.et_confirm_password);

		this.backButton = (Button) findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(new PwdBackListener(this));

		this.submitButton = (Button) findViewById(R.id.btn_submit);
		this.submitButton.setOnClickListener(new PwdSubmitListener(this));
	}
}
