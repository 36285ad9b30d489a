/*
 * Opens the contact detail screen for the stored nickName value, or shows an error dialog when
 * that value is empty.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.Intent;
import android.view.View;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.contacts.activity.persioncontact.ContactIdentifierType;
import com.brarodex.contacts.activity.persioncontact.PersionContactDetailActivity;
import com.brarodex.quanquan.R;

final class OpenContactListener implements View.OnClickListener {
    
    OpenContactListener(ChatRoomMessageAdapter owner, String nickName) {
        this.owner = owner;
        this.nickName = nickName;
    }
    
    @Override
    public final void onClick(View v) {
        if (!AppUtils.isEmptyString(this.nickName)) {
            Intent i = new Intent(this.owner.activity.context, PersionContactDetailActivity.class);
            // Extras go under the names of ContactIdentifierType constants: assignment carries
            // no_eidt, and the mobile key carries nickName.
            i.putExtra(ContactIdentifierType.assignment.toString(), "no_eidt");
            i.putExtra(ContactIdentifierType.mobile.toString(), this.nickName);
            this.owner.activity.startActivity(i);
            // Called right after startActivity so the slide animations apply to this transition.
            this.owner.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            AppUtils.showErrorDialog("找不到用户，可能已退出该群", this.owner.activity.context);
        }
    }
    
    final ChatRoomMessageAdapter owner;
    private final String nickName;
}
