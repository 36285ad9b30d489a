/*
 * Runs checkSysUpdate's blocking network call off the main thread, and only on success posts an
 * empty message for UpdateCheckHandler to show the prompt.
 */
package com.brarodex.app.txl.activity.home;

import android.os.Handler;

class UpdateCheckThread extends Thread {
  final HomePageActivity activity;

  UpdateCheckThread(HomePageActivity activity) {
    super();
    this.activity = activity;
  }

  Handler handler = new UpdateCheckHandler(this);

  @Override
  public final void run() {
    if (activity.checkSysUpdate()) {
      handler.sendEmptyMessage(1);
    }
  }
}
