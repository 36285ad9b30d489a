/*
 * Background thread that performs one group send with sendChat. It then posts the returned status,
 * wrapped in a map under the key status, to its GroupImageSendHandler.
 */
package com.brarodex.txl.activity.chatroom;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class GroupImageSendThread extends Thread {
    
    GroupImageSendThread(ChatGroupHelper helper, int type, String receivers, String content, String contentType, String image, boolean showDialog) {
        super();
        owner = helper;
        chatType = type;
        recievers = receivers;
        msg = content;
        msgType = contentType;
        newImage = image;
        // The handler is built in the constructor, which runs on the caller's thread, so replies
        // are delivered on that thread and not on this one.
        handler = new GroupImageSendHandler(this, showDialog);
    }
    
    @Override
    public final void run() {
        Message message = new Message();
        RemoteDataUpdate.getInstance();
        // This network call blocks; running it here keeps the calling thread from being held up.
        String status = RemoteDataUpdate.sendChat(owner.context, chatType, recievers, msg, msgType, newImage);
        Map map = new HashMap();
        map.put("status", status);
        message.obj = map;
        handler.sendMessage(message);
    }
    
    Handler handler;
    private final int chatType;
    private final String recievers;
    private final String msg;
    private final String msgType;
    private final String newImage;
    final ChatGroupHelper owner;
}
