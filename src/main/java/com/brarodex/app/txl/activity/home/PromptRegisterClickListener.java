/*
 * Handles the login prompt dialog's 注册 button. It reaches HomePageActivity through the owning
 * LoginPromptClickListener, opens Register1Activity, and applies the slide animation right after
 * startActivity, the only point where it takes effect.
 */
package com.brarodex.app.txl.activity.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.app.txl.activity.login.Register1Activity;
import com.brarodex.quanquan.R;

class PromptRegisterClickListener implements DialogInterface.OnClickListener {
  final LoginPromptClickListener owner;

  PromptRegisterClickListener(LoginPromptClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(owner.activity.context, Register1Activity.class);
    owner.activity.startActivity(intent);
    owner.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }
}
