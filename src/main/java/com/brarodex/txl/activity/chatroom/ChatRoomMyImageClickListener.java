/*
 * Opens the chat image browser when an image in one of the user's own messages is tapped. The
 * browser gets the chat_img of every image message, in list order, together with the tapped
 * image's path.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

final class ChatRoomMyImageClickListener implements View.OnClickListener {
    final ChatRoomMessageAdapter adapter;
    private final String imagePath;

    ChatRoomMyImageClickListener(ChatRoomMessageAdapter chatRoomMessageAdapter, String imagePath) {
        this.adapter = chatRoomMessageAdapter;
        this.imagePath = imagePath;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, ChatImageBrowserActivity.class);
        ArrayList<CharSequence> arrayList = new ArrayList<CharSequence>();
        // Every chat_type "2" entry is added even when its chat_img is blank or missing, so the
        // list can hold entries that the adapter showed as text.
        for (Map<String, String> map : this.adapter.activity.chatMessages) {
            if ("2".equals(map.get("chat_type"))) {
                arrayList.add(map.get("chat_img"));
            }
        }
        intent.putCharSequenceArrayListExtra("chatImageList", arrayList);
        intent.putExtra("chatImage", this.imagePath);
        this.adapter.activity.startActivity(intent);
    }
}
