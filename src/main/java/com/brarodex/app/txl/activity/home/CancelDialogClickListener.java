/*
 * Handles the update dialog's cancel button by doing nothing, so the default AlertDialog button
 * handling simply closes the dialog.
 */
package com.brarodex.app.txl.activity.home;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
  final HomePageActivity activity;

  CancelDialogClickListener(HomePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // 什么都不用做
  }

}
