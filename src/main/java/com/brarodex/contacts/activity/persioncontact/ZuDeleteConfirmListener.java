/*
 * Deletes the confirmed group by its group_id, then reloads the group list with LoadZuTask so the
 * deleted row disappears.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.DialogInterface;

import com.brarodex.txl.common.ContactDao;

import java.util.HashMap;

final class ZuDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final ZuDeleteClickListener listener;
  private final HashMap group;
  
  ZuDeleteConfirmListener(ZuDeleteClickListener listener, HashMap group)
  {
    this.listener = listener;
    this.group = group;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The delete runs on the main thread, so the reload starts only after it has returned.
    ContactDao.deleteGroup(this.listener.adapter.activity.context, (String)this.group.get("group_id"));
    new LoadZuTask(this.listener.adapter.activity, (byte) 0).execute(new String[] { "" });
  }
}
