/*
 * Handles the head photo upload result on the thread that built it: after the progress dialog
 * closes, an empty status checks that a name is filled in and then calls uploadCard, so the card
 * goes out only after the photo succeeds; other statuses show the login-elsewhere or HTML error
 * dialog.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class PhotoUploadHandler extends Handler {
	final PhotoUploadThread owner;
	private final boolean flag;

	PhotoUploadHandler(final PhotoUploadThread owner) {
		this.flag = true;
		this.owner = owner;
	}

	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		if (this.owner.activity.progressDialog != null && this.owner.activity.progressDialog.isShowing()) {
			this.owner.activity.progressDialog.cancel();
		}

		String errMsg = (new StringBuilder(String.valueOf(((Map) message.obj).get("status")))).toString().trim();
		if ("".equals(errMsg)) {
			// The name is passed through StringUtil.decodeText before the length test; an empty
			// result stops with a prompt and the card is not uploaded.
			if (StringUtil.decodeText(owner.activity.nameEdit.getText().toString()).length() == 0) {
				new AlertDialog.Builder(owner.activity.context).setTitle("").setMessage("请输入姓名！").setPositiveButton("确定", null).show();
				return;
			} else {
				owner.activity.uploadCard();
			}
		} else {
			if ("___errorCode:99".equals(errMsg)) {
				LoginSessionManager.showLoginElsewhereDialog(owner.activity);
			} else {
				AppUtils.showHtmlDialog(flag, errMsg, owner.activity.context);
			}
		}
	}
}
