/*
 * Handles the login prompt dialog's 登录 button. It reaches HomePageActivity through the owning
 * LoginPromptClickListener, opens LoginActivity, and applies the slide animation right after
 * startActivity, the only point where it takes effect.
 */
package com.brarodex.app.txl.activity.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.app.txl.activity.login.LoginActivity;
import com.brarodex.quanquan.R;

class PromptLoginClickListener implements DialogInterface.OnClickListener {
  final LoginPromptClickListener owner;

  PromptLoginClickListener(LoginPromptClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(owner.activity.context, LoginActivity.class);
    owner.activity.startActivity(intent);
    owner.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }
}
