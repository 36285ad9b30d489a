/*
 * Decides on the main thread whether to show the update dialog, using the fields checkSysUpdate
 * filled in. It is bound to the looper of the thread that builds its UpdateCheckThread, which is
 * the main thread when onResume does so. It skips when update_flag is 2, when the url is empty, or
 * when "p_notice_ver" equals the new version name.
 */
package com.brarodex.app.txl.activity.home;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Calendar;

class UpdateCheckHandler extends Handler {
  final UpdateCheckThread owner;

  UpdateCheckHandler(UpdateCheckThread owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    final HomePageActivity activity = owner.activity;

    final int updateFlag = activity.updateFlag;
    try {
      if (updateFlag == 2) {
        return;
      }
      if (activity.updateUrl == null || activity.updateUrl.length() <= 0) {
        return;
      }

      if (activity.prefs.getStringOrDefault("p_notice_ver", "").equals(
          activity.sysVerName)) {
        return;// 版本相同，不提醒
      }

      Calendar c = Calendar.getInstance();
      if (activity.updateFlag == 1) {
        // With flag 1 the stored check time is set 55 minutes back, already past onResume's
        // 60-second limit, so the next resume checks again.
        Long oldTime = System.currentTimeMillis() - 55 * 60 * 1000;
        activity.prefs.putLong("p_check_sys_ver_date", oldTime);
      } else {
        // 提醒，并记录明天再提醒
        c.add(Calendar.DATE, 1);
        // For other flags the next check waits until 00:00:01 tomorrow; for example, a prompt
        // shown at 15:00 means no new check until just after midnight.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 1);// 过一秒
        Long nextDaySeconds = c.getTime().getTime();
        activity.prefs.putLong("p_check_sys_ver_date", nextDaySeconds);
      }

      // Server "<br>" tags become newlines for the dialog text.
      String sysVerDesc = activity.sysVerDesc.replace("<br>", "\n");

      AlertDialog.Builder buider = new AlertDialog.Builder(activity.context);
      buider.setTitle("更新提醒");
      String msg1 = "有新版本可以更新\n【%s】\n是否立即更新？\n\n %s";
      buider.setMessage(String.format(msg1, activity.sysVerName, sysVerDesc));
      buider.setPositiveButton("确定", new SysUpdateDialogClickListener(activity));
      // 只显示两个按钮
      buider.setNegativeButton("取消", new CancelDialogClickListener(activity));
      buider.show();
    } catch (Exception e) {
      Log.e("HomePageActivity", "showUpdateVersion", e);
    }
  }

}
