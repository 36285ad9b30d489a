/*
 * Runs a full contact sync off the calling thread. It first pulls user links, user cards and
 * groups from the server, then each stored group's directory and member list, and finally deletes
 * one-to-one chat rows whose user_id is missing from tb_user. When done it posts a message to its
 * handler, which reports completion to UpdateLinkUserService.
 */
package com.brarodex.contacts.service;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.RemoteDataUpdate;
import com.brarodex.a.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class UpdateLinkUserThread extends Thread{

	final UpdateLinkUserService service;
	/**
	 * Built in the field initializer, so it binds to the Looper of the thread that constructs this
	 * object, not to this worker thread.
	 */
	Handler handler = new UpdateLinkUserHandler(this);
	
	UpdateLinkUserThread(UpdateLinkUserService updateLinkUserService) {
		this.service = updateLinkUserService;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public final void run() {
		Message message = new Message();
		RemoteDataUpdate.getInstance();
		RemoteDataUpdate.getUserLink(service.context);
		RemoteDataUpdate.getInstance().getUserCard(service.context);
		// Groups are fetched before tb_group is read, so the loop below also covers newly added
		// groups.
		RemoteDataUpdate.getInstance().getGroup(service.context);
		DatabaseHelper databaseHelper = new DatabaseHelper(service.context);
		//更新群通讯录
		ArrayList<HashMap<String, String>> tbGroups = databaseHelper.queryRecords("select group_id from tb_group", new String[]{});
		if(tbGroups != null && tbGroups.size() > 0){
			for (HashMap<String, String> data : tbGroups){
				int groupId = StringUtil.toInt(data.get("group_id"));
				// Zero or negative ids are skipped; for example, group_id "5" refreshes group 5,
				// while "0" is ignored.
				if(groupId > 0){
					RemoteDataUpdate.getInstance().updateGroupTxl(service.context, groupId);
					RemoteDataUpdate.getInstance().getGroupUsers(service.context, groupId);
				}
			}
		}
		//删除tb_im_chat中的无效记录
		databaseHelper.execSql("delete from tb_im_chat where user_id not in (select user_id from tb_user)");
		// The status is always empty; the handler only needs a Map to be present.
		Map map = new HashMap();
		map.put("status", "");
		message.obj = map;
		handler.sendMessage(message);
	}
}
