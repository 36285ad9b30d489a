/*
 * Opens the contact chooser to remove members from one group, with op remove_zu_lxr plus the
 * group's id and name; request code 2 keeps its result apart from the add flow, which uses 1.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

final class ZuRemoveMemberClickListener
  implements View.OnClickListener
{
  final ZuAdapter adapter;
  private final HashMap group;
  
  ZuRemoveMemberClickListener(ZuAdapter adapter, HashMap group)
  {
    this.adapter = adapter;
    this.group = group;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.adapter.activity.context, ChooseContactActivity.class);
    intent.putExtra("op", "remove_zu_lxr");
    intent.putExtra("zu_id", (String)this.group.get("group_id"));
    intent.putExtra("zu_name", (String)this.group.get("group_name"));
    this.adapter.activity.startActivityForResult(intent, 2);
  }
}
