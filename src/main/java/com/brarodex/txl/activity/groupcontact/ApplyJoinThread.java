/*
 * Sends one join request on a background thread and posts the trimmed reply unchanged as the
 * status, leaving all interpretation to ApplyJoinHandler. The handler is created in the
 * constructor, so it runs on the constructing thread's Looper.
 */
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
  
  ApplyJoinThread(ApplyGroupHelper helper, HashMap<String, String> group, String answer, String noticeId)
  {
    owner = helper;
    groupMap = group;
    handler = new ApplyJoinHandler(this, answer, noticeId);
  }
  
  @Override
  public final void run()
  {
    Object message = new Message();
    RemoteDataUpdate.getInstance();
    // A decimal id such as "7.0" becomes 7; a null or non-numeric id throws NumberFormatException,
    // and then nothing is posted.
    int groupId = Integer.valueOf(("" + groupMap.get("group_id")).trim().split("\\.")[0]).intValue();
    String reply = ("" + RemoteDataUpdate.applyGroup(owner.context, groupId, "" + groupMap.get("info"))).trim();
    Object result = new HashMap();
    ((Map)result).put("status", reply);
    ((Message)message).obj = result;
    handler.sendMessage((Message)message);
  }
}
