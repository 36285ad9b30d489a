/*
 * Confirm handler for the new-group dialog. It trims the typed name and rejects a blank one with
 * an alert; otherwise it creates the group through ContactDao and reloads the group list with a
 * GroupLoadTask.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.app.AlertDialog;

import com.brarodex.a.txl.common.dialog.InputDialogCallback;
import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.txl.common.ContactDao;

final class AddGroupDialogCallback implements InputDialogCallback {
    final AddGroupClickListener listener;
    private final InputDialog dialog;

    AddGroupDialogCallback(AddGroupClickListener addGroupClickListener, InputDialog inputDialog) {
        this.listener = addGroupClickListener;
        this.dialog = inputDialog;
    }

    public final void onConfirm() {
        String trim = this.dialog.getInputText().trim();
        // Whitespace-only input such as "   " trims to length 0, so the "name cannot be empty"
        // alert is shown and no group is created.
        if (trim.length() == 0) {
            new AlertDialog.Builder(this.listener.activity.context).setMessage("分组名称不能为空。").setPositiveButton("确定", null).show();
            return;
        }
        ContactDao.createGroup(this.listener.activity.context, trim);
        new GroupLoadTask(this.listener.activity, (byte) 0).execute(new String[]{""});
    }
}
