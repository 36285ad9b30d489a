/*
 * Opens LoginActivity from the not-logged-in panel's login button, with a slide-in from the right;
 * PromptLoginClickListener repeats these steps for the dialog.
 */
package com.brarodex.app.txl.activity.home;

import android.content.Intent;
import android.view.View;

import com.brarodex.app.txl.activity.login.LoginActivity;
import com.brarodex.quanquan.R;

class LoginClickListener implements View.OnClickListener {
  final HomePageActivity activity;

  LoginClickListener(HomePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(activity.context, LoginActivity.class);
    activity.startActivity(intent);
    // overridePendingTransition only affects the transition started just before it, so it must
    // stay right after startActivity.
    activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }
}
