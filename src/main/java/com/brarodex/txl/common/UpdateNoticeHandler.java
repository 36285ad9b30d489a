/*
 * Handles the one result of UpdateNoticeThread on the looper it was built on, after cancelling the
 * manager's progress dialog if it is showing. An empty status reports completion to the activity,
 * ___errorCode:99 calls showLoginElsewhereDialog, and anything else goes to showHtmlDialog.
 * showError is fixed to true.
 */
package com.brarodex.txl.common;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;

import java.util.Map;

final class UpdateNoticeHandler extends Handler {
		final UpdateNoticeThread owner;
		private final boolean showError;
		
		UpdateNoticeHandler(final UpdateNoticeThread owner) {
			super();
			this.owner = owner;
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
				owner.owner.activity.onRequestFinished("GroupContactManager.updateGroupNotice");
			} else if("___errorCode:99".equals(status)){
				LoginSessionManager.showLoginElsewhereDialog(owner.owner.activity);
			} else {
				AppUtils.showHtmlDialog(showError,status, owner.owner.activity);
			}

		}
	}
