/*
 * Handles the one result of GroupNoticeThread on the looper of the thread that built it, after
 * cancelling the manager's progress dialog if it is showing. An empty status reports completion to
 * the activity, and ___errorCode:99 calls showLoginElsewhereDialog. Any other value, null
 * included, goes to showHtmlDialog with the showError flag.
 */
package com.brarodex.txl.common;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;

import java.util.Map;

final class GroupNoticeHandler extends Handler {
    final GroupNoticeThread owner;
    private final boolean showError;
    
    GroupNoticeHandler(final GroupNoticeThread owner, final boolean showError) {
        super();
        this.owner = owner;
        this.showError = showError;
    }

    @Override
	public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing()) {
            owner.owner.progressDialog.cancel();
        }
        final Map<String, String> map = (Map) msg.obj;
        final String s = (String) map.get("status");
        if (!("".equals(s))) {
        	if("___errorCode:99".equals(s)){
        		LoginSessionManager.showLoginElsewhereDialog(owner.owner.activity);
			} else {
				AppUtils.showHtmlDialog(showError,s, owner.owner.activity);
			}
            
        } else {
            owner.owner.activity.onRequestFinished("GroupContactManager.getGroupNoticeFromNet");
        }
    }
}
