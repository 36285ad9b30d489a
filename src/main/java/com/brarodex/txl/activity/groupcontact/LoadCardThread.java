/*
 * Loads the owner's group row from contactAdapter off the UI thread, stores it in groupInfo, then
 * signals its handler so fillInviteText can use it.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

final class LoadCardThread extends Thread {
  Handler handler = new LoadCardHandler(this);
  final ShareCardBookActivity owner;
  
  LoadCardThread(ShareCardBookActivity activity)
  {
    owner = activity;
  }
  
  @Override
  public final void run()
  {
    ArrayList groupRows = owner.contactAdapter.queryGroup(("" + owner.groupId).trim());
    Log.v("ShareCardBookActivity", "---" + groupRows.size() + "," + groupRows);
    // Queries the group a second time and keeps the first row; an empty result throws
    // IndexOutOfBoundsException.
    owner.groupInfo = ((HashMap)owner.contactAdapter.queryGroup(("" + owner.groupId).trim()).get(0));
    // The message is sent only after groupInfo is set, so fillInviteText sees the new row; if the
    // lookup throws, no message is sent.
    Message message = new Message();
    handler.sendMessage(message);
  }
}
