/*
 * Receives the result of a ChatImageSendThread on the thread that created the send thread. It
 * closes the helper's progress dialog and routes the status string to the activity.
 */
package com.brarodex.txl.activity.chatroom;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class ChatImageSendHandler extends Handler {
    
    ChatImageSendHandler(ChatImageSendThread chatimagesendthread, boolean shouldShowDialog) {
        super();
        owner = chatimagesendthread;
        showDialog = shouldShowDialog;
    }
    
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Checks both null and isShowing, because no dialog exists when sending without one, and
        // the user may already have closed it.
        if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing()) {
            owner.owner.progressDialog.cancel();
        }
        String status = (String)((Map)message.obj).get("status");
        // An empty status calls onRequestFinished, and the error-code status opens the relogin
        // prompt.
        if ("".equals(status)) {
            owner.owner.activity.onRequestFinished("ChatRoomManager.sendChat");
        } else if ("___errorCode:99".equals(status)) {
            LoginSessionManager.showRelogin(owner.owner.activity);
        } else {
            AppUtils.showHtmlDialog(showDialog, status, owner.owner.activity);
        }
    }
    
    private final boolean showDialog;
    final ChatImageSendThread owner;
}
