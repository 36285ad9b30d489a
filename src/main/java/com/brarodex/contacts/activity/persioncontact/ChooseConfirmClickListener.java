/*
 * Confirm button of the contact chooser. It collects the selected contacts and returns them to the
 * caller as the activity result, or keeps the screen open with an alert when nothing is selected.
 * Every result carries the operation and the list under "lxr"; the two group-member operations
 * also carry the group id from the activity's extra parameters.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class ChooseConfirmClickListener implements View.OnClickListener {
    ChooseConfirmClickListener(ChooseContactActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ArrayList list = ChooseContactActivity.getSelectedContacts(activity);
        if (list.size() == 0) {
            (new android.app.AlertDialog.Builder(activity.context)).setMessage("请选择联系人。").setPositiveButton("确定", null).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("op", activity.operation);

            if ("add_zu_lxr".equals(activity.operation) || "remove_zu_lxr".equals(activity.operation)) {
                intent.putExtra("zu_id", (String) activity.extraParams.get("zu_id"));
                intent.putExtra("lxr", list);
                // Result code 1 and finish() hand this intent back to the activity that started
                // the chooser.
                activity.setResult(1, intent);
                activity.finish();
            } else {
                intent.putExtra("lxr", list);
                activity.setResult(1, intent);
                activity.finish();
            }
        }
    }

    final ChooseContactActivity activity;

}
