package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class ApplyGroupsThread extends Thread {
  /**
   * Created in the constructor, so the handler is bound to the thread that builds this object.
   */
  Handler handler = new ApplyGroupsHandler(this);
  final ApplyGroupHelper owner;
  private final ArrayList<HashMap<String, String>> groups;
  
  ApplyGroupsThread(ApplyGroupHelper paramApplyGroupHelper, ArrayList<HashMap<String, String>> paramArrayList)
  {
    owner = paramApplyGroupHelper;
    groups = paramArrayList;
  }
  
  @Override
  public final void run()
  {
    Object localObject1 = new Message();
    RemoteDataUpdate.getInstance();
    String str1 = "";
    // Notes on already applied, already joined or missing groups are collected; any other reply ends the loop
    for (HashMap<String, String> localHashMap : groups)
    {
      // Ids may arrive as "12.0"; only the part before the first dot is parsed, giving 12. A
      // missing id becomes "null" and throws NumberFormatException.
      int i = Integer.valueOf(("" + (String)localHashMap.get("group_id")).trim().split("\\.")[0]).intValue();
      String str2 = ("" + RemoteDataUpdate.applyGroup(owner.context, i, "" + (String)localHashMap.get("info"))).trim();
      // An empty reply counts as success for this group.
      if ("".equals(str2))
        continue;
      if (str2.contains("发起过申请"))
      {
        str1 = str1 + "今天已经申请过" + (String)localHashMap.get("group_name") + "群<br>";
        continue;
      }
      if (str2.contains("已加入该群"))
      {
        str1 = str1 + "您已加入：" + (String)localHashMap.get("group_name") + "群<br>";
        continue;
      }
      if (str2.contains("群不存在"))
      {
        str1 = str1 + (String)localHashMap.get("group_name") + "群不存在<br>";
        continue;
      }
      // A session error replaces every collected note, so the handler gets exactly the relogin
      // code.
      if ("___errorCode:99".equals(str2))
        str1 = "___errorCode:99";
      else if (str2.contains("网络可能不稳定"))
        str1 = "群因为网络不稳定，请检查网络";
      else if (str2.contains("打开网络"))
        str1 = "请打开网络连接。";
      else
        str1 = str2;
      break;
    }
    // The status stays empty only if every reply was empty, or if the list was empty.
    Object localObject2 = new HashMap();
    ((Map)localObject2).put("status", str1);
    ((Message)localObject1).obj = localObject2;
    handler.sendMessage((Message)localObject1);
  }
}
