/*
 * Progress dialog shown by applyGroup during a single join request; it adds nothing to
 * ProgressDialog's key handling and keeps the helper that created it.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class ApplyJoinDialog extends ProgressDialog
{
  final ApplyGroupHelper owner;

  ApplyJoinDialog(ApplyGroupHelper helper, Context context)
  {
    super(context);
    this.owner = helper;
  }
  
  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
}
