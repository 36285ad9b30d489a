/*
 * Starts group join requests from an activity. Each call shows a cancelable progress dialog, then
 * hands the work to a worker thread whose Handler reports back and closes that dialog. applyGroups
 * sends one request per group in a list, while applyGroup sends a single request and lets its
 * handler update a pending notice in groupApplyStore.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.activity.news.PendingItemsManager;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class ApplyGroupHelper extends BaseDataManager
{
  private DatabaseHelper contactStore;
  PendingItemsManager groupApplyStore;

  public ApplyGroupHelper(BaseActivity baseActivity)
  {
    super(baseActivity);
    this.contactStore = new DatabaseHelper(baseActivity);
    this.groupApplyStore = new PendingItemsManager(baseActivity);
  }

  public final void applyGroups(ArrayList<HashMap<String, String>> groups)
  {
    // The handlers cancel whatever dialog this field holds at the moment their reply arrives.
    this.progressDialog = new ApplyGroupsDialog(this, this.activity);
    this.progressDialog = AppUtils.showProgress(this.progressDialog, "申请中，请稍侯...");
    this.progressDialog.setCancelable(true);
    new ApplyGroupsThread(this, groups).start();
  }

  public final void applyGroup(HashMap<String, String> groupMap, String noticeId, String answer)
  {
    this.progressDialog = new ApplyJoinDialog(this, this.activity);
    this.progressDialog = AppUtils.showProgress(this.progressDialog, "申请中，请稍侯...");
    this.progressDialog.setCancelable(true);
    // The arguments are swapped on purpose: answer reaches the handler as the answer and
    // noticeId as the group id.
    new ApplyJoinThread(this, groupMap, answer, noticeId).start();
  }
}
