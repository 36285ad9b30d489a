/*
 * Handles the confirm button of the rename dialog: an empty trimmed name gets an error alert, and
 * any other name is saved for the group and followed by a reload of the group list.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.app.AlertDialog;

import com.brarodex.txl.common.ContactDao;
import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.a.txl.common.dialog.InputDialogCallback;

import java.util.HashMap;

final class RenameZuCallback
  implements InputDialogCallback
{
  final ZuRenameClickListener listener;
  private final InputDialog dialog;
  private final HashMap group;
  
  RenameZuCallback(ZuRenameClickListener listener, InputDialog dialog, HashMap group)
  {
    this.listener = listener;
    this.dialog = dialog;
    this.group = group;
  }
  
  @Override
  public final void onConfirm()
  {
    // Trimming first means a name made only of spaces counts as empty.
    String newName = this.dialog.getInputText().trim();
    String groupId = (String)this.group.get("group_id");
    if (newName.length() == 0) {
      new AlertDialog.Builder(this.listener.adapter.activity.context).setMessage("分组名称不能为空。").setPositiveButton("确定", null).show();
    } else {
      ContactDao.renameGroup(this.listener.adapter.activity.context, groupId, newName);
      // The reload replaces members, so the new name shows up in the list.
      new LoadZuTask(this.listener.adapter.activity, (byte) 0).execute(new String[] { "" });
    }
  }
}
