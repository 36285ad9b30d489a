/*
 * Asks for confirmation before deleting a group and names it in the message. Only the positive
 * button deletes, through ZuDeleteConfirmListener; the negative button has no listener and just
 * closes the dialog.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.app.AlertDialog;
import android.view.View;

import java.util.HashMap;

final class ZuDeleteClickListener
  implements View.OnClickListener
{
  final ZuAdapter adapter;
  private final HashMap group;
  
  ZuDeleteClickListener(ZuAdapter adapter, HashMap group)
  {
    this.adapter = adapter;
    this.group = group;
  }
  
  @Override
  public final void onClick(View view)
  {
    new AlertDialog.Builder(this.adapter.activity.context).setMessage("确认删除分组\"" + (String)this.group.get("group_name") + "\"？").setPositiveButton("是", new ZuDeleteConfirmListener(this, this.group)).setNegativeButton("否", null).show();
  }
}
