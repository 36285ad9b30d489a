/*
 * Reads and refreshes the user's groups. getMyGroups queries the local database for every group
 * with its member-card count, newest first. loadGroups can show a cancelable progress dialog, then
 * starts a GroupFetchThread whose handler later closes the dialog and reports MY_GROUP_TAG plus
 * the caller's title to the activity.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 群组联系人管理器
 *
 */
public final class GroupContactHomePageManager extends BaseDataManager {

	/** 标签 */
	private static String TAG = "GroupContactHomePageMananger";
	
	/** 群组的TAG */
	public static final String MY_GROUP_TAG = TAG + ".getMyGroup";

	private DatabaseHelper database;
	
	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	public GroupContactHomePageManager(BaseActivity activity) {
		super(activity);
		database = new DatabaseHelper(activity);
	}// end constructor

	/**
	 * 获取我的群组列表
	 * 
	 * @return
	 */
	public final ArrayList<HashMap<String, String>> getMyGroups() {
		// The correlated subquery counts the tb_group_card rows for each group and returns the
		// count as card_num, which the adapter reads as text.
		String sql = "SELECT a.*,(SELECT COUNT(b.card_id) FROM tb_group_card b WHERE b.group_id = a.group_id) as card_num FROM tb_group a ORDER BY a.create_date DESC";
		return database.queryRecords(sql, new String[] {});
	}

	/**
	 * 加载群组数据
	 * 
	 * @param needLoadingDialog
	 *            是否需要显示正在加载数据框
	 * @param title
	 *            附加在通知标签后的标识
	 */
	public final void loadGroups(boolean needLoadingDialog, String title) {
		if (needLoadingDialog) {
			// 显示正在加载数据框
			progressDialog = new LoadingProgressDialog(this, activity);
			// progressDialog is kept on the manager so that GroupFetchHandler can cancel it when
			// the fetch ends.
			progressDialog = AppUtils.showProgress(progressDialog, "群组更新中，请稍侯...");
			progressDialog.setCancelable(true);
		}// end if
		
		// 后台获取数据
		new GroupFetchThread(this, title, needLoadingDialog).start();
	}

}
