/*
 * Turns handler messages into background group tasks: what 1 starts adding members, what 2 starts
 * removing them, and any other code is ignored.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.Handler;
import android.os.Message;

final class ManageZuHandler
  extends Handler
{
  final ManageZuActivity activity;
  
  ManageZuHandler(ManageZuActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      // Each message builds a fresh task, since an AsyncTask can run only once.
      new AddMembersTask(this.activity, (byte) 0).execute(new String[] { "" });
      break;
    case 2:
      new RemoveZuMembersTask(this.activity, (byte) 0).execute(new String[] { "" });// 移除分组成员
      break;
    default:
      break;
    }
  }
}
