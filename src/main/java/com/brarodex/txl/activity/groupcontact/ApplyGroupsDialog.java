/*
 * Progress dialog shown by applyGroups while the batch runs; key presses go straight to the
 * default ProgressDialog handling, and it keeps the helper that created it.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class ApplyGroupsDialog extends ProgressDialog {
  final ApplyGroupHelper owner;
  
  ApplyGroupsDialog(ApplyGroupHelper helper, Context context)
  {
    super(context);
    owner = helper;
  }
  
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
}
