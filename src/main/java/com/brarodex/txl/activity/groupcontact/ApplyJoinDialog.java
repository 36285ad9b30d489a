package com.brarodex.txl.activity.groupcontact;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Single-join counterpart of the batch dialog; key presses go straight to ProgressDialog.
 */
final class ApplyJoinDialog extends ProgressDialog
{
  final ApplyGroupHelper owner;

  ApplyJoinDialog(ApplyGroupHelper paramApplyGroupHelper, Context paramContext)
  {
    super(paramContext);
    this.owner = paramApplyGroupHelper;
  }
  
  @Override
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
