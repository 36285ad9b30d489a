/*
 * Worker thread that sends the create-group request and posts the returned status, wrapped in a
 * map under "status", to a CreateGroupHandler.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建群组的数据请求处理的线程;
 */
final class CreateGroupThread extends Thread {
	
	/** 群组创建的客户端调用; */
	final GroupCreator owner;

	/** 群组名; */
	private final String name;
	
	/** 群组类型; */
	private final String type;
	
	/** 消息处理者; */
	Handler handler = new CreateGroupHandler(this);
	
	/**
	 * 构造方法
	 */
	CreateGroupThread(GroupCreator groupCreator, String groupName, String groupType){
		this.owner = groupCreator;
		this.name = groupName;
		this.type = groupType;
	}
	
	/**
	 * 线程的数据请求处理;
	 */
	public final void run() {
		Message msg = new Message();
		// Blocking network call; running it here keeps it off the UI thread.
		String status = RemoteDataUpdate.getInstance( ).createGroup(owner.context, name, type);
		Map<String, String> buff = new HashMap<String, String>();
		buff.put("status", status);
		msg.obj = buff;
		handler.sendMessage(msg);
	}
}
