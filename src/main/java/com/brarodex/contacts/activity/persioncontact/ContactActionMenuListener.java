/*
 * Handles a choice from the home screen's action menu by row index and starts the matching screen.
 * Rows that pick contacts open ChooseContactActivity for a result with request code 1, so the home
 * activity receives the outcome. These rows carry an "op" extra that tells the chooser what to do.
 * The insert and group-management rows use plain startActivity, and indices outside 0 to 4 do
 * nothing.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;

import com.brarodex.a.txl.common.dialog.StringIndexListener;
import com.brarodex.quanquan.R;

final class ContactActionMenuListener implements StringIndexListener {
    final PersionContactHomePageActivity activity;

    ContactActionMenuListener(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    /**
     * Row 0 inserts a contact. Rows 1 to 3 open the chooser with op "zu_send_sms" ("all_send_sms"
     * for "全部"), "del_lxr" or "send_invite". Row 4 opens ManageZuActivity.
     */
    public final void onSelect(int i) {
        switch (i) {
            case 0:
                // ACTION_INSERT with a contacts directory MIME type asks the system contacts app
                // to create a new contact.
                Intent intent = new Intent("android.intent.action.INSERT");
                intent.setType("vnd.android.cursor.dir/person");
                intent.setType("vnd.android.cursor.dir/contact");
                intent.setType("vnd.android.cursor.dir/raw_contact");
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                return;
            case 1:
                Intent smsIntent = new Intent(this.activity.context, ChooseContactActivity.class);
                // queryText holds the current group id, which is set when a group row is clicked;
                // "" is the "全部" entry, whose SMS goes to every contact.
                smsIntent.putExtra("op", "".equals(this.activity.queryText) ? "all_send_sms" : "zu_send_sms");
                // For the "全部" entry the zu_id extra is the empty string.
                smsIntent.putExtra("zu_id", this.activity.queryText);
                // allLabel is the name of the selected group, which GroupItemClickListener stores
                // together with queryText.
                smsIntent.putExtra("zu_name", this.activity.allLabel);
                this.activity.startActivityForResult(smsIntent, 1);
                this.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                return;
            case 2:
                Intent deleteIntent = new Intent(this.activity.context, ChooseContactActivity.class);
                deleteIntent.putExtra("op", "del_lxr");
                // Only the delete row passes a "title" extra to the chooser.
                deleteIntent.putExtra("title", "删除联系人");
                this.activity.startActivityForResult(deleteIntent, 1);
                this.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                return;
            case 3:
                Intent inviteIntent = new Intent(this.activity.context, ChooseContactActivity.class);
                inviteIntent.putExtra("op", "send_invite");
                this.activity.startActivityForResult(inviteIntent, 1);
                this.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                return;
            case 4:
                // Unlike the other rows, this one expects no result and sets no slide transition.
                this.activity.startActivity(new Intent(this.activity, ManageZuActivity.class));
                return;
            default:
                return;
        }
    }
}
