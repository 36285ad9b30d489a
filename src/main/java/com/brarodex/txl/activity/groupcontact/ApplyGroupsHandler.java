/*
 * Receives the single result message of a batch application, closes the helper's progress dialog
 * and reacts to the status string: empty means success, the relogin code opens the login prompt,
 * and anything else is shown in an HTML dialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class ApplyGroupsHandler extends Handler {
  final ApplyGroupsThread owner;
  private final boolean showProgress = true;
  
  ApplyGroupsHandler(ApplyGroupsThread groupsThread)
  {
    owner = groupsThread;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if ((owner.owner.progressDialog != null) && (owner.owner.progressDialog.isShowing()))
      owner.owner.progressDialog.cancel();
    String status = (""+ ((Map)msg.obj).get("status")).trim();
    if ("".equals(status)) {
      this.owner.owner.activity.onRequestFinished("QueryGroupAndApplicateJoinManager.applyGroups");
      AppUtils.showToast("申请成功！", this.owner.owner.context);
      return;
    }
    if ("___errorCode:99".equals(status)){
      LoginSessionManager.showRelogin(this.owner.owner.activity);
      return;
    }
    // Collected notes end in <br>, so the HTML dialog shows one line per group.
    AppUtils.showHtmlDialog(this.showProgress, status, this.owner.owner.activity);
  }
}
