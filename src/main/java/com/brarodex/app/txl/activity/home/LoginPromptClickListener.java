/*
 * Shows a login prompt when the intro image is tapped. 取消 has no listener and just closes the
 * dialog, 注册 opens registration and 登录 opens login; both nested listeners reach the activity
 * through this object.
 */
package com.brarodex.app.txl.activity.home;

import android.app.AlertDialog;
import android.view.View;

class LoginPromptClickListener implements View.OnClickListener {
  final HomePageActivity activity;

  LoginPromptClickListener(HomePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    new AlertDialog.Builder(activity).setTitle("提示")
      .setMessage("您需要登录后才能使用该模块功能，是否马上登录？")
      .setPositiveButton("取消", null)
      .setNeutralButton("注册", new PromptRegisterClickListener(this))
      .setNegativeButton("登录", new PromptLoginClickListener(this))
      .show();
  }
}
