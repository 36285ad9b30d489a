/*
 * Handles the reply to a single join request and closes the helper's progress dialog. On success
 * it marks the pending notice noticeId in groupApplyStore according to answer; on an "already
 * joined" reply it marks the notice "2". In both cases it tells the activity that the request
 * finished, while the relogin code opens the login prompt instead.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class ApplyJoinHandler extends Handler {
  final ApplyJoinThread owner;
  private final String noticeId;
  private final boolean showProgress = true;
  private final String answer;
  
  ApplyJoinHandler(ApplyJoinThread joinThread, String answerText, String noticeId)
  {
    owner = joinThread;
    answer = answerText;
    this.noticeId = noticeId;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if ((owner.owner.progressDialog != null) && (owner.owner.progressDialog.isShowing()))
      owner.owner.progressDialog.cancel();
    String status = (""+ ((Map)msg.obj).get("status")).trim();
    // answer is trimmed only on this success path, so it must be non-null whenever the status
    // comes back empty.
    if ("".equals(status))
    {
      // On success, answer "YES" marks the notice noticeId as "2" and "NO" as "3"; any other
      // answer leaves it unchanged.
      if ("YES".equals(answer.trim()))
        owner.owner.groupApplyStore.updateApplyNoticeStatus(""+noticeId, "2");
      else if ("NO".equals(answer.trim()))
        owner.owner.groupApplyStore.updateApplyNoticeStatus(""+noticeId, "3");
      owner.owner.activity.onRequestFinished("QueryGroupAndApplicateJoinManager.applyGroups");
      AppUtils.showToast("申请成功！", owner.owner.context);
    }
    else if ("___errorCode:99".equals(status))
    {
      LoginSessionManager.showRelogin(owner.owner.activity);
      return;
    }
    else{
      AppUtils.showHtmlDialog(showProgress, status, owner.owner.activity);
      // An "already joined" reply still shows the dialog, then marks the notice "2" as a YES
      // answer does and reports under the applyGroup key rather than applyGroups.
      if (status.contains("已加入该群"))
      {
        owner.owner.groupApplyStore.updateApplyNoticeStatus(""+noticeId, "2");
        owner.owner.activity.onRequestFinished("QueryGroupAndApplicateJoinManager.applyGroup");
      }
    }
  }
}
