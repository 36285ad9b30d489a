/*
 * Worker thread that sends the edited name and type of an existing group and posts the returned
 * status, in a map under "status", to an EditGroupHandler.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

/**
 * 群组编辑(保存群名称及群类型),群网络数据请求处理的线程;
 */
final class GroupSaveThread extends Thread {
	
	/** 群服务管理者; */
	final GroupService owner;

	/** 群名称; */
	private final String groupName;
	
	/** 群组类型; */
	private final String groupType;
	
	/** 群编号; */
	private final String groupId;
	
	/** 消息处理者; */
	Handler handler = new EditGroupHandler(this);
	
	/**
	 * 构造方法
	 */
	GroupSaveThread(GroupService groupService, String groupId, String groupName, String groupType){
		this.owner = groupService;
		this.groupId = groupId;
		this.groupName = groupName;
		this.groupType = groupType;
	}
	
	/**
	 * 线程的数据请求处理;
	 */
	public final void run() {
		Message msg = new Message();
		HashMap<String, String> groupData = new HashMap<String, String>();
		groupData.put("group_id", groupId);
		groupData.put("group_name", groupName);
		groupData.put("group_type", groupType);
		// Description and icon are always sent empty; only id, name and type carry data from the
		// screen.
		groupData.put("group_desc", "");
		groupData.put("group_icon", "");
		// Blocking network call, kept off the UI thread by running here.
		String status = RemoteDataUpdate.getInstance( ).editGroup(owner.context, groupData);
		Map<String, String> buff = new HashMap<String, String>();
		buff.put("status", status);
		msg.obj = buff;
		handler.sendMessage(msg);
	}
}
