/*
 * Opens the image browser for an image in the other party's message. Like
 * MyChatImageClickListener, it passes the tapped chat_img plus the chat_img of every type "2"
 * message in chatList order, rebuilt on each click.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

final class OtherChatImageClickListener implements View.OnClickListener{
	final ChatMessageAdapter adapter;
	OtherChatImageClickListener(ChatMessageAdapter adapter,String chatImage){
		this.adapter = adapter;
		this.chatImage = chatImage;
	}
	private final String chatImage;

	@Override
	public void onClick(View v) {
		Intent browseIntent = new Intent(adapter.activity, ChatImageBrowserActivity.class);
		ArrayList<CharSequence> chatImageList = new ArrayList<CharSequence>();
		//开开参数过去，图片节点
		for(Map<String,String> chat : adapter.activity.chatList){
			if("2".equals(chat.get("chat_type"))){
				chatImageList.add(chat.get("chat_img"));
			}
		}
		browseIntent.putCharSequenceArrayListExtra("chatImageList", chatImageList);
		browseIntent.putExtra("chatImage", chatImage);
		adapter.activity.startActivity(browseIntent);
	}

}
