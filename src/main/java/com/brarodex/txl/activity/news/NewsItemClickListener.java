/*
 * Opens the screen for one row of the news home list when it is tapped. It is constructed with the
 * row's notice type, group id and title. notice_type is checked first against the first four
 * AppConstants.groupLabels and "im_chat", and title is compared with
 * NewsDataLoader.NOTICE_TYPE_TITLES only when none of those match. Every branch starts its
 * activity through adapter.activity and then applies the same right_in/left_out transition.
 */
package com.brarodex.txl.activity.news;

import android.content.Intent;
import android.view.View;

import com.brarodex.txl.activity.chatroom.ChatRoomActivity;
import com.brarodex.txl.activity.chatroom.ChatRoomExtraKey;
import com.brarodex.txl.activity.chatroom.ChatRoomForOneContactActivity;
import com.brarodex.txl.activity.chatroom.FriendKey;
import com.brarodex.txl.common.config.AppConstants;
import com.brarodex.quanquan.R;

final class NewsItemClickListener implements View.OnClickListener {

    final NewsSortAdapter adapter;
    private final String noticeType, groupId, title;

    NewsItemClickListener(NewsSortAdapter newssortadapter, String rowNoticeType, String rowGroupId, String rowTitle) {
        super();
        adapter = newssortadapter;
        noticeType = rowNoticeType;
        groupId = rowGroupId;
        title = rowTitle;
    }

    // Group and private chats open their chat room; other items open the list for their title.
    public final void onClick(View view) {
        // noticeType must not be null, as equals is called on it. The four groupLabels branches
        // are identical, each passing group_id as the ChatRoomExtraKey.groupId extra.
        if (noticeType.equals(AppConstants.groupLabels[0])) {
            Intent intent = new Intent(adapter.activity.context, ChatRoomActivity.class);
            intent.putExtra(ChatRoomExtraKey.groupId.toString(), groupId);
            adapter.activity.startActivity(intent);
            // overridePendingTransition is called right after startActivity so the slide animation
            // applies to this transition.
            adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else
        if (noticeType.equals(AppConstants.groupLabels[1])) {
            Intent intent = new Intent(adapter.activity.context, ChatRoomActivity.class);
            intent.putExtra(ChatRoomExtraKey.groupId.toString(), groupId);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (noticeType.equals(AppConstants.groupLabels[2])) {
            Intent intent = new Intent(adapter.activity.context, ChatRoomActivity.class);
            intent.putExtra(ChatRoomExtraKey.groupId.toString(), groupId);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (noticeType.equals(AppConstants.groupLabels[3])) {
            Intent intent = new Intent(adapter.activity.context, ChatRoomActivity.class);
            intent.putExtra(ChatRoomExtraKey.groupId.toString(), groupId);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (noticeType.equals("im_chat")) {
            Intent intent = new Intent(adapter.activity.context, ChatRoomForOneContactActivity.class);
            intent.putExtra(FriendKey.friendId.toString(), groupId);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else
        if (title.equals(NewsDataLoader.NOTICE_TYPE_TITLES[0])) {
            Intent intent = new Intent(adapter.activity.context, PendingItemsActivity.class);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            // Titles 1 to 4 each open their own list screen; title 5 and any unknown title fall
            // through every branch, so the tap does nothing.
            if (title.equals(NewsDataLoader.NOTICE_TYPE_TITLES[1])) {
                Intent intent = new Intent(adapter.activity.context, FriendUpdateDataActivity.class);
                adapter.activity.startActivity(intent);
                adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else if (title.equals(NewsDataLoader.NOTICE_TYPE_TITLES[2])) {
                Intent intent = new Intent(adapter.activity.context, GroupNewsActivity.class);
                adapter.activity.startActivity(intent);
                adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else if (title.equals(NewsDataLoader.NOTICE_TYPE_TITLES[3])) {
                Intent intent = new Intent(adapter.activity.context, NewFriendNotificationActivity.class);
                adapter.activity.startActivity(intent);
                adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else if (title.equals(NewsDataLoader.NOTICE_TYPE_TITLES[4])) {
                Intent intent = new Intent(adapter.activity.context, CardBookTeamNewsActivity.class);
                adapter.activity.startActivity(intent);
                adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }
    }
}
