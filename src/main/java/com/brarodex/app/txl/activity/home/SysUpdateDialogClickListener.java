/*
 * Handles the update dialog's confirm button by opening SysUpdateActivity with the values
 * checkSysUpdate stored on the activity: url, size, description and version name, placed under
 * EXTRA_KEYS entries 0 to 3 in that order.
 */
package com.brarodex.app.txl.activity.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.app.txl.activity.persioncenter.SysUpdateActivity;

class SysUpdateDialogClickListener implements DialogInterface.OnClickListener {
  final HomePageActivity activity;

  SysUpdateDialogClickListener(HomePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(activity.context, SysUpdateActivity.class);
    intent.putExtra(SysUpdateActivity.EXTRA_KEYS[0], activity.updateUrl);
    // The size is passed as text, so 1048576 becomes "1048576".
    intent.putExtra(SysUpdateActivity.EXTRA_KEYS[1], activity.sysVerSize + "");
    intent.putExtra(SysUpdateActivity.EXTRA_KEYS[2], activity.sysVerDesc);
    intent.putExtra(SysUpdateActivity.EXTRA_KEYS[3], activity.sysVerName);
    activity.startActivity(intent);
  }
}
