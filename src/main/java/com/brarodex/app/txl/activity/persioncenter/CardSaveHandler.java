/*
 * Reports the result of a profile card save: CardSaveThread posts a map holding the server's error
 * text under "status", and this handler closes the progress dialog, then shows a success,
 * login-elsewhere or HTML error dialog.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class CardSaveHandler extends Handler {
	final CardSaveThread owner;
	private final boolean flag;

	CardSaveHandler(final CardSaveThread owner) {
		this.flag = true;
		this.owner = owner;
	}

	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		if (this.owner.activity.progressDialog != null && this.owner.activity.progressDialog.isShowing()) {
			this.owner.activity.progressDialog.cancel();
		}

		// A null status becomes the text "null", so it counts as an error; trimming makes a blank
		// status count as success.
		String errMsg = (new StringBuilder(String.valueOf(((Map) message.obj).get("status")))).toString().trim();
		if ("".equals(errMsg)) {
			new AlertDialog.Builder(this.owner.activity).setMessage("保存成功").setPositiveButton("确定", new CardSaveOkListener(this)).show();
		} else {
			if ("___errorCode:99".equals(errMsg)) {
				LoginSessionManager.showLoginElsewhereDialog(this.owner.activity);
			} else {
				AppUtils.showHtmlDialog(this.flag, errMsg, this.owner.activity.context);
			}
		}
	}

}
