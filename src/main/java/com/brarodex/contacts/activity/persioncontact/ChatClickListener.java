/*
 * Click handler for a row's chat button. It looks up the app user whose mobile matches the row's
 * number through the activity's contact syncer. It then opens the one-to-one chat room with that
 * user's id, or shows a toast when no user matches.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brarodex.txl.activity.chatroom.ChatRoomForOneContactActivity;
import com.brarodex.txl.activity.chatroom.FriendKey;

import java.util.HashMap;

final class ChatClickListener implements View.OnClickListener {
    ChatClickListener(ContactListAdapter adapter, String mobile) {
        super();
        this.adapter = adapter;
        this.mobile = mobile;
    }

    @Override
    public final void onClick(View view) {
        // Appending to an empty builder turns a null mobile into the text "null" instead of
        // passing null to the lookup.
        HashMap user = adapter.activity.contactSyncer.getUserByMobile((new StringBuilder()).append(mobile).toString());
        // A null map and an empty map both count as not a friend.
        if (user != null && user.size() > 0) {
            Intent onetoonechat = new Intent(adapter.activity, ChatRoomForOneContactActivity.class);
            onetoonechat.putExtra(FriendKey.friendId.toString(), (new StringBuilder()).append((String) user.get("user_id")).toString());
            adapter.activity.startActivity(onetoonechat);
        } else {
            Toast.makeText(adapter.activity.context, "还不是好友，不能聊天哦", 0).show();
        }
    }

    final ContactListAdapter adapter;
    private final String mobile;

}
