/*
 * Runs on the Looper of the thread that built LoadCardThread and calls fillInviteText once the
 * group row has been stored.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

final class LoadCardHandler extends Handler {
  final LoadCardThread owner;
  
  LoadCardHandler(LoadCardThread loadCardThread)
  {
    owner = loadCardThread;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    owner.owner.fillInviteText();
  }
}
