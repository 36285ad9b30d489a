package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class ApplyJoinThread extends Thread {
  final ApplyGroupHelper owner;
  Handler handler;
  private final HashMap<String, String> groupMap;
  
  ApplyJoinThread(ApplyGroupHelper paramApplyGroupHelper, HashMap<String, String> paramHashMap, String paramString1, String paramString2)
  {
    owner = paramApplyGroupHelper;
    groupMap = paramHashMap;
    // The handler is built here, so its messages are handled on the constructing thread.
    handler = new ApplyJoinHandler(this, paramString1, paramString2);
  }
  
  @Override
  public final void run()
  {
    Object localObject1 = new Message();
    RemoteDataUpdate.getInstance();
    // "12.0" is parsed as 12; a missing id throws NumberFormatException.
    int i = Integer.valueOf(("" + (String)groupMap.get("group_id")).trim().split("\\.")[0]).intValue();
    String str = ("" + RemoteDataUpdate.applyGroup(owner.context, i, "" + (String)groupMap.get("info"))).trim();
    Object localObject2 = new HashMap();
    ((Map)localObject2).put("status", str);
    ((Message)localObject1).obj = localObject2;
    // The raw reply is passed on, and the handler classifies it.
    handler.sendMessage((Message)localObject1);
  }
}
