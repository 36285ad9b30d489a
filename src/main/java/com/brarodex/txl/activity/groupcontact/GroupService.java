/*
 * Data manager for the group detail screen. It reads one group's row from the local database and
 * starts the remote operations for saving, deleting and leaving a group and for moving members.
 * Each remote operation follows the same pattern: it puts a cancellable progress dialog in the
 * inherited progressDialog field, then starts a worker thread that performs the request.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

import com.brarodex.a.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 群组服务管理;
 */
public final class GroupService extends BaseDataManager {
	
	/** 数据库帮助; */
	private DatabaseHelper database;

    /**
     * 构造方法
     * @param baseActivity
     */
    public GroupService(BaseActivity baseActivity) {
        super(baseActivity);
        // One database helper is created per service; queryGroup uses it.
        database = new DatabaseHelper(baseActivity);
    }
    
    /**
     * 取得群类型集合;
     * @return 群类型哈希集合;
     */
    public static HashMap<String, String> getGroupTypes(){
		// Only one type, with key "0", is offered.
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("0", "普通群");
        return map;
    }
	
	/**
	 * 查询固定群组信息;
	 * @return
	 */
	public final ArrayList<HashMap<String, String>> queryGroup(String groupId){
		// The group id fills both placeholders: one in the member-count subquery over
		// tb_group_card and one in the outer filter. The LEFT JOIN keeps the group row even when
		// no matching user exists, leaving user_name null.
		String sql = "SELECT a.*,b.user_name , (SELECT count(c.card_id) FROM tb_group_card c " +
				"WHERE c.group_id=?) as card_num FROM tb_group a LEFT JOIN tb_user b " +
				"ON a.user_id=b.user_id WHERE a.group_id=?";
		return database.queryRecords(sql, new String[]{groupId, groupId});
	}
	
	/**
	 * 删除固定群组信息;
	 */
	public final void deleteGroup(int groupId){
		//对话框显示;
        progressDialog = new EditGroupDialog(this, activity);
        progressDialog = AppUtils.showProgress(progressDialog, "执行中，请稍侯...");
        progressDialog.setCancelable(true);
        new DismissGroupWorker(this, groupId).start();
        return;
	}
	
	/**
	 * 移动成员;
	 */
	public final void moveMember(int outGroupId, int tomoveGroupId){
		//对话框显示;
        progressDialog = new QuitGroupDialog(this, activity);
        progressDialog = AppUtils.showProgress(progressDialog, "执行中，请稍侯...");
        progressDialog.setCancelable(true);
        new TransferGroupWorker(this, outGroupId, tomoveGroupId).start();
	}
	
	/**
	 * 群信息保存处理;
	 */
	public final void saveGroup(String groupId, String groupName, String groupType){
		//对话框显示;
        progressDialog = new GroupProgressDialog(this, activity);
        progressDialog = AppUtils.showProgress(progressDialog, "执行中，请稍侯...");
        progressDialog.setCancelable(true);
        // The group id stays a string here, unlike the int ids of the other operations, because
        // GroupSaveThread sends it as a map value.
        new GroupSaveThread(this, groupId, groupName, groupType).start();
        return;
	}
	
	/**
	 * 退群处理;
	 */
	public final void exitGroup(int groupId){
		//对话框显示;
        progressDialog = new DismissGroupDialog(this, activity);
        progressDialog = AppUtils.showProgress(progressDialog, "执行中，请稍侯...");
        progressDialog.setCancelable(true);
        new QuitGroupWorker(this, groupId).start();
        return;
	}
	
}
