/*
 * Routes a group chosen in the selection dialog to a contact picker, launched for a result with
 * request codes that tell the two choices apart.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;

import com.brarodex.contacts.activity.persioncontact.ChooseContactActivity;
import com.brarodex.a.txl.common.dialog.GroupSelectListener;
import com.brarodex.quanquan.R;

final class GroupSelectCallback implements GroupSelectListener
{
  final ShareCardBookActivity owner;
  
  GroupSelectCallback(ShareCardBookActivity activity)
  {
    owner = activity;
  }
  
  @Override
  public final void onSelect(String groupId)
  {
    // Id -2 opens the general contact chooser in import_group_card mode under code 1000. Any other
    // id goes to ChooseGroupContactActivity under 1001, and a non-numeric id throws
    // NumberFormatException.
    if (Integer.valueOf(groupId).intValue() == -2) {
      Intent intent = new Intent(owner.context, ChooseContactActivity.class);
      intent.putExtra("op", "import_group_card");
      owner.startActivityForResult(intent, 1000);
      return;
    }
    Intent intent = new Intent(owner, ChooseGroupContactActivity.class);
    intent.putExtra("group_id", groupId);
    owner.startActivityForResult(intent, 1001);
    owner.overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }
}
