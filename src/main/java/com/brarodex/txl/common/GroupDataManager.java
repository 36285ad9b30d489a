/*
 * Serves group screens with local lookups and network requests. The query methods read single rows
 * or row lists from the local database through DatabaseHelper. The load and update methods may put
 * a cancelable progress dialog into the inherited progressDialog field. They then start a worker
 * thread whose handler cancels that dialog and reports the result to the inherited activity.
 */
package com.brarodex.txl.common;

import android.content.Context;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;
import com.brarodex.txl.common.config.CardbookPrefs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 群数据管理类
 */
public final class GroupDataManager extends BaseDataManager {
	
	private DatabaseHelper dao;
	
	public GroupDataManager(final BaseActivity act){
		super(act);
		dao = new DatabaseHelper(act);
	}

	/**
	 * 检查组名有效性
	 * 
	 * @param groupName
	 * @param context
	 * @return 组名是否有效
	 */
	public static boolean checkGroupName(final Context context,String groupName) {
		// Checks run in order: an empty name gives a toast, and more than 10 characters (an
		// 11-character name, say) gives an error dialog. Only when both pass is true returned.
		boolean flag = false;
		if (AppUtils.isEmptyString(groupName)) {
			Toast.makeText(context, "组名不能为空", Toast.LENGTH_SHORT).show();
		} else if (groupName.length() > 10) {
			AppUtils.showErrorDialog("组名不能超过10个字", context);
		} else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 根据字段名连接Map记录集中的某一个属性
	 * 
	 * @param list
	 * @param key
	 * @return 以自定义分隔符连接的属性值字符串
	 */
	public String joinFieldValues(final ArrayList<HashMap<String, String>> list,String key) {
		final String separator = CardbookPrefs.getSmsSeparator(activity);
		String result = "";
		// Every value gets the separator in front, so separator ; with values a and b builds ;a;b.
		// A missing key adds the text null.
		for (final HashMap<String, String> map : list) {
			result += separator + map.get(key);
		}
		// The whole leading separator is dropped. An empty list leaves "" here, and substring
		// throws StringIndexOutOfBoundsException.
		return result.substring(separator.length());
	}
	
	/**
	 * 根据用户Id获取用户信息
	 * 
	 * @param userId
	 * @return HashMap记录
	 */
	public HashMap<String, String> getUserById(int userId) {
		return dao.queryFirstRow("SELECT a.* FROM tb_user a WHERE a.user_id=?",
				new String[] {userId + ""});
	}
	
	/**
	 * 根据用户手机号码获取用户信息
	 * 
	 * @param mobile
	 * @return 用户信息Map记录
	 */
	public HashMap<String, String> getUserByMobile(String mobile) {
		return dao.queryFirstRow("SELECT * FROM tb_user a WHERE a.mobile=?",
				new String[] { mobile });
	}
	
	/**
	 * 获取某一用户牌片信息
	 * 
	 * @param userId
	 * @param groupId
	 * @return 包含用户信息和牌片数据的Map记录
	 */
	public HashMap<String, String> getGroupCardByUser(String userId,
			String groupId) {
		// userId is bound twice, once for the icon subquery and once for the final filter, so the
		// arguments must follow the placeholder order: userId, groupId, userId.
		final String sql = "SELECT a.* ,(SELECT b.user_icon FROM tb_user b WHERE b.user_id=?) as user_icon FROM tb_group_card a "
				+ "WHERE a.group_id=? AND a.user_id=?";
		final HashMap<String, String> map = dao.queryFirstRow(sql,new String[] { userId,groupId, userId });
		return map;
	}
	
	/**
	 * 发布群通知，网络加载方式
	 * 
	 * @param groupId
	 * @param groupNotice
	 */
	public void updateGroupNotice(int groupId,String groupNotice){
		// The dialog is stored before the thread starts so the thread's handler can find and
		// cancel it. groupId goes into the thread's userId slot and is sent to sendGroupNotice.
		progressDialog = new UpdateNoticeDialog(this,activity);
		progressDialog = AppUtils.showProgress(progressDialog, "网络加载数据中，请稍侯...");
		progressDialog.setCancelable(true);
		new UpdateNoticeThread(this,groupId,groupNotice).start();
	}
	
	/**
	 * 获取群通知信息，从网络加载
	 * 
	 * @param showError
	 * @param groupId
	 */
	public void loadGroupNotice(boolean showError,int groupId) {
		// With showError false no dialog is created, and the handler's cancel step acts on
		// whatever progressDialog already holds.
		if(showError){
			progressDialog = new GroupNoticeLoadingDialog(this,activity);
			progressDialog = AppUtils.showProgress(progressDialog, "网络加载数据中，请稍侯...");
			progressDialog.setCancelable(true);
		}
		new GroupNoticeThread(this, groupId, showError).start();
	}
	
	/**
	 * 获取未读消息的个数
	 * 
	 * @param userId
	 * @return 未读消息的个数
	 */
	public String getUnreadCount(int userId){
		// ISNULL is the SQLite postfix null test, so only this user's rows with no is_read value
		// are counted. The count is returned as the string under num.
		final String sql = "select count(*) as num from tb_im_chat a where a.is_read ISNULL and a.user_id=? ";
		return dao.queryFirstRow(sql,new String[]{userId+""}).get("num");
	}
	
	/**
	 * 获取群名称
	 * 
	 * @param groupId
	 * @return 群名称
	 */
	public String getGroupName(String groupId) {
		return dao.queryFirstRow(
				"SELECT group_name FROM tb_group WHERE group_id=?",
				new String[] { groupId }).get("group_name");
	}
	
	/**
	 * 根据用户信息获取用户手机号码
	 * 
	 * @param userId
	 * @return 用户手机号码
	 */
	public String getMobileByUser(String userId) {
		return dao.queryFirstRow("SELECT mobile FROM tb_user WHERE user_id=?",
				new String[] { userId }).get("mobile");
	}
	
	/**
	 * 获取用户详细信息，网络加载方式
	 * 
	 * @param linkUserId
	 */
	public void loadUserLinkInfo(int linkUserId){
		progressDialog = new UserLinkLoadingDialog(this,activity);
		progressDialog = AppUtils.showProgress(progressDialog, "网络加载数据中，请稍侯...");
		progressDialog.setCancelable(true);
        new UserLinkThread(this, linkUserId).start();
	}
	
	/**
	 * 获取群通知信息
	 * 
	 * @param groupId
	 * @return 群通知内容
	 */
	public String getGroupNotice(int groupId) {
        final String sql = "SELECT * FROM tb_group_notice WHERE group_id=?";
        final HashMap<String, String> map = dao.queryFirstRow(sql, new String[] { (""+groupId).trim() });
        return map.get("group_notice");
    }
	
	/**
	 * 获取其他组信息
	 * 
	 * @param groupIds
	 * @return 组信息
	 */
	public ArrayList<HashMap<String, String>> getOtherGroups(String groupIds) {
		// card_num counts each group's cards with a correlated subquery. groupIds is bound as one
		// value to group_id!=?, so one group is left out, and rows come newest first.
		final String sql = "SELECT a.*,(SELECT COUNT(b.card_id) FROM tb_group_card b WHERE b.group_id = a.group_id) as card_num "
				+ "FROM tb_group a WHERE a.group_id!=? ORDER BY a.create_date DESC";
		return dao.queryRecords(sql, new String[] { groupIds });
	}
}
