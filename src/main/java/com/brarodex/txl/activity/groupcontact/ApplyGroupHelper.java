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

  public ApplyGroupHelper(BaseActivity paramBaseActivity)
  {
    super(paramBaseActivity);
    this.contactStore = new DatabaseHelper(paramBaseActivity);
    this.groupApplyStore = new PendingItemsManager(paramBaseActivity);
  }

  public final void applyGroups(ArrayList<HashMap<String, String>> paramArrayList)
  {
    // The dialog is created before showProgress takes it; the dialog it returns is kept in
    // progressDialog, which the result handler later cancels.
    this.progressDialog = new ApplyGroupsDialog(this, this.activity);
    this.progressDialog = AppUtils.showProgress(this.progressDialog, "申请中，请稍侯...");
    this.progressDialog.setCancelable(true);
    new ApplyGroupsThread(this, paramArrayList).start();
  }

  public final void applyGroup(HashMap<String, String> paramHashMap, String paramString1, String paramString2)
  {
    this.progressDialog = new ApplyJoinDialog(this, this.activity);
    this.progressDialog = AppUtils.showProgress(this.progressDialog, "申请中，请稍侯...");
    this.progressDialog.setCancelable(true);
    // The arguments are swapped on purpose: paramString2 reaches the handler as the answer and
    // paramString1 as the group id.
    new ApplyJoinThread(this, paramHashMap, paramString2, paramString1).start();
  }
}
