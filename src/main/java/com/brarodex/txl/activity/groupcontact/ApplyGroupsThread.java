/*
 * Sends one join request per group on a background thread and folds the replies into a single
 * status string, which it posts once to its Handler. The Handler is built together with the thread
 * object, so the reply is handled on the Looper of whoever constructed it, which is the caller of
 * applyGroups.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class ApplyGroupsThread extends Thread {
  Handler handler = new ApplyGroupsHandler(this);
  final ApplyGroupHelper owner;
  private final ArrayList<HashMap<String, String>> groups;
  
  ApplyGroupsThread(ApplyGroupHelper applyGroupHelper, ArrayList<HashMap<String, String>> groupList)
  {
    owner = applyGroupHelper;
    groups = groupList;
  }
  
  @Override
  public final void run()
  {
    Object message = new Message();
    RemoteDataUpdate.getInstance();
    String status = "";
    // Notes on already applied, already joined or missing groups are collected; any other reply ends the loop
    for (HashMap<String, String> group : groups)
    {
      // Ids may arrive as decimals: "12.0" splits to "12" and gives 12; a null or non-numeric id
      // throws NumberFormatException, and then no message is posted.
      int groupId = Integer.valueOf(("" + group.get("group_id")).trim().split("\\.")[0]).intValue();
      String reply = ("" + RemoteDataUpdate.applyGroup(owner.context, groupId, "" + group.get("info"))).trim();
      if ("".equals(reply))
        continue;
      if (reply.contains("发起过申请"))
      {
        status = status + "今天已经申请过" + group.get("group_name") + "群<br>";
        continue;
      }
      if (reply.contains("已加入该群"))
      {
        status = status + "您已加入：" + group.get("group_name") + "群<br>";
        continue;
      }
      if (reply.contains("群不存在"))
      {
        status = status + group.get("group_name") + "群不存在<br>";
        continue;
      }
      if ("___errorCode:99".equals(reply))
        status = "___errorCode:99";
      else if (reply.contains("网络可能不稳定"))
        status = "群因为网络不稳定，请检查网络";
      else if (reply.contains("打开网络"))
        status = "请打开网络连接。";
      else
        status = reply;
      // A break discards any notes collected so far, so only the stopping reply is reported; if
      // every reply is empty, status stays empty and the handler reports success.
      break;
    }
    Object result = new HashMap();
    ((Map)result).put("status", status);
    ((Message)message).obj = result;
    handler.sendMessage((Message)message);
  }
}
