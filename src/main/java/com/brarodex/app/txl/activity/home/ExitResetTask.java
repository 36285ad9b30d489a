/*
 * Posted two seconds after a first back press to clear exitPending, so a later press starts the
 * two-press sequence again.
 */
package com.brarodex.app.txl.activity.home;

/** 重置退出状态. */
class ExitResetTask implements Runnable {
  final HomePageActivity activity;

  ExitResetTask(HomePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.exitPending = false;
  }
}
