/*
 * Handles the one result of UserLinkThread on the looper it was built on, after cancelling the
 * manager's progress dialog if it is showing. On an empty status it reports completion, then sends
 * the user id as a decimal string under the same tag to onNetResponseWithData. ___errorCode:99
 * calls showLoginElsewhereDialog, and other values go to showHtmlDialog with showError fixed to
 * true.
 */
package com.brarodex.txl.common;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;

import java.util.Map;

final class UserLinkHandler extends Handler {
		final UserLinkThread owner;
		private final boolean showError;
		private final int userId;
		
		UserLinkHandler(final UserLinkThread owner, int userId) {
			super();
			this.owner = owner;
			this.userId = userId;
			showError = true;
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);

			if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing()) {
				owner.owner.progressDialog.cancel();
			}
			final Map<String, String> map = (Map) msg.obj;
			final String status = (String) map.get("status");
			if ("".equals(status)) {
				owner.owner.activity.onRequestFinished("GroupContactManager.getUserLinkInfoFromNet");
				owner.owner.activity.onNetResponseWithData("GroupContactManager.getUserLinkInfoFromNet", ("" + userId).trim());
			} else if("___errorCode:99".equals(status)){
				LoginSessionManager.showLoginElsewhereDialog(owner.owner.activity);
			} else {
				AppUtils.showHtmlDialog(showError,status, owner.owner.activity);
			}

		}
	}
