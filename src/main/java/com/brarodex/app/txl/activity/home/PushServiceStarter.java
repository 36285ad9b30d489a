package com.brarodex.app.txl.activity.home;

import android.content.Intent;

import com.brarodex.contacts.service.PushMessageStartService;

class PushServiceStarter extends Thread {
  final HomePageActivity activity;

  PushServiceStarter(HomePageActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    // initData posts this as a Runnable, so run executes on the main thread, not on
    // a new thread.
    Intent pushServiceIntent = new Intent(activity.context, PushMessageStartService.class);
    activity.startService(pushServiceIntent);
  }
}
