/*
 * Click handler that opens the one-to-one chat screen for the contact on the detail page. It
 * passes the "user_id" from activity.userInfo under the extra named by
 * FriendKey.friendId.toString(), then slides the new screen in from the right.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.view.View;

import com.brarodex.quanquan.R;
import com.brarodex.txl.activity.chatroom.ChatRoomForOneContactActivity;
import com.brarodex.txl.activity.chatroom.FriendKey;

final class OpenChatClickListener implements View.OnClickListener {
    final PersionContactDetailActivity activity;

    OpenChatClickListener(PersionContactDetailActivity persionContactDetailActivity) {
        this.activity = persionContactDetailActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity.context, ChatRoomForOneContactActivity.class);
        intent.putExtra(FriendKey.friendId.toString(), (String) this.activity.userInfo.get("user_id"));
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
