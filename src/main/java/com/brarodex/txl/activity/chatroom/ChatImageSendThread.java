package com.brarodex.txl.activity.chatroom;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class ChatImageSendThread extends Thread {
    
    ChatImageSendThread(ChatImageHelper chatimagehelper, int i, String s, String s1, String s2, String s3, boolean flag) {
        super();
        owner = chatimagehelper;
        chatType = i;
        recievers = s;
        msg = s1;
        msgType = s2;
        newImage = s3;
        // Handler() binds to the constructing thread's looper. Build this thread on the main
        // thread so the result is handled there.
        handler = new ChatImageSendHandler(this, flag);
    }
    
    @Override
    public final void run() {
        Message message = new Message();
        RemoteDataUpdate.getInstance();
        String s = RemoteDataUpdate.sendImChat(owner.context, chatType, recievers, msg, msgType, newImage);
        Map map = new HashMap();
        // The handler reads the result back from this map under "status".
        map.put("status", s);
        message.obj = map;
        handler.sendMessage(message);
    }
    
    Handler handler;
    private final int chatType;
    private final String recievers;
    private final String msg;
    private final String msgType;
    private final String newImage;
    final ChatImageHelper owner;
}
