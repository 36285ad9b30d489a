/*
 * Reads group contact data from the local database and starts background jobs that change or
 * refresh it on the server. Query methods bind their arguments into parameterized SQL over
 * tb_group_card, tb_group_zu, tb_group_link and tb_user and return the DatabaseHelper result list.
 * Each start method first stores a new progress dialog in the shared progressDialog field and then
 * starts a worker thread. That thread's handler cancels whatever dialog the field holds when the
 * result arrives, so a job started before an earlier one finishes replaces the dialog the earlier
 * one would close.
 */
package com.brarodex.txl.activity.groupcontact;

import android.util.Log;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupContactListManager extends BaseDataManager {

	private DatabaseHelper db;

	public GroupContactListManager(BaseActivity ba) {
		super(ba);
		this.db = new DatabaseHelper(ba);
	}

	/**
	 * Returns false for an empty id or one that trims to "0", and true otherwise; for example " 0
	 * " gives false and "12" gives true.
	 */
	public static boolean isValidId(String zu_id) {
		return AppUtils.isEmptyString(zu_id) || "0".equals(zu_id.trim()) ? false
				: true;
	}

	/**
	 * 通过手机号获取含该号码的名片
	 * 
	 * @param mobile
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getCardsByMobile(String mobile) {
		// The same mobile value is bound to both placeholders, so a card matches when either its
		// first or its second number equals it exactly.
		String sql = "SELECT a.* FROM tb_group_card a WHERE a.mobile=? or a.mobile2 = ? ORDER BY a.name_qp ASC";
		return db.queryRecords(sql, new String[] { mobile, mobile });
	}

	/**
	 * 获得出zu_id外的组别
	 * 
	 * @param group_id
	 * @param zu_id
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getGroupZuClearOneZu(
			String group_id, String zu_id) {
		Log.v("GroupContactListManager", "getGroupZuClearOneZu groupID,zuID="
				+ group_id + "," + zu_id);
		// Every zu of the group except the one given, oldest modify_date first.
		String sql = "SELECT * FROM tb_group_zu a WHERE a.group_id=? AND a.zu_id!=? ORDER BY a.modify_date ASC";
		return db.queryRecords(sql, new String[] { group_id, zu_id });
	}

	/**
	 * 更新群组
	 * 
	 * @param group_id
	 * @param group_name
	 */
	public void startUpdateGroup(int group_id, String group_name) {
		// The dialog must be stored before the thread starts, because the handler reads
		// progressDialog to cancel it; setCancelable(true) lets the user close it early, and the
		// thread keeps running.
		this.progressDialog = new GroupLoadDialog(this, activity);
		this.progressDialog = AppUtils.showProgress(this.progressDialog,
				"群组通讯录更新中，请稍侯...");
		this.progressDialog.setCancelable(true);
		new GroupContactUpdateThread(this, group_id, group_name).start();
	}

	/**
	 * 修改群组名片
	 * 
	 * @param group_id
	 * @param cards
	 * @param context_msg
	 */
	public void startEditGroupCard(int group_id,
			ArrayList<HashMap<String, String>> cards, String context_msg) {
		// Same dialog-then-thread order; context_msg goes to the handler, which hands it back to
		// the activity on success.
		this.progressDialog = new GroupEditDialog(this, activity);
		this.progressDialog = AppUtils.showProgress(this.progressDialog,
				"正在执行中，请稍侯...");
		this.progressDialog.setCancelable(true);
		new GroupEditThread(this, group_id, cards, context_msg).start();
	}

	public void startZuOperations(int group_id,
			ArrayList<HashMap<String, String>> add_cards,
			ArrayList<HashMap<String, String>> update_cards,
			ArrayList<HashMap<String, String>> del_cards) {
		// Callers in this package pass one list and null for the other two.
		this.progressDialog = new GroupExecDialog(this, activity);
		this.progressDialog = AppUtils.showProgress(this.progressDialog,
				"正在执行中，请稍侯...");
		this.progressDialog.setCancelable(true);
		new GroupExecThread(this, group_id, add_cards, update_cards, del_cards)
				.start();
	}

	public void startSyncGroup(boolean check_date, int group_id) {

		// With check_date false no dialog is made, yet the handler still cancels any dialog an
		// earlier job left in progressDialog; check_date also becomes the handler's showDialog
		// flag.
		if (check_date) {
			this.progressDialog = new GroupSyncDialog(this, activity);
			this.progressDialog = AppUtils.showProgress(this.progressDialog,
					"群组通讯录更新中，请稍侯...");
			this.progressDialog.setCancelable(true);
		}
		new GroupSyncThread(this, group_id, check_date).start();
	}

	/**
	 * 获取本地一个群组通讯录
	 * 
	 * @param group_id
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getLocalOneGroupContacts(
			String group_id) {
		Log.v("GroupContactListManager", "getLocalOneGroupContacts groupID="
				+ group_id);
		// The correlated subquery adds the owner's user_icon to each card and yields NULL when no
		// tb_user row matches.
		String sql = "SELECT a.* ,(SELECT b.user_icon FROM tb_user b WHERE a.user_id=b.user_id ) AS user_icon FROM tb_group_card a WHERE a.group_id=? ORDER BY a.name_qp ASC";
		return db.queryRecords(sql, new String[] { group_id });
	}

	/**
	 * 获取某组的通讯录
	 * 
	 * @param group_id
	 * @param zuId
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getGroupContactsInZu(
			String group_id, String zuId) {
		// An inner join of the zu's link rows to their cards, so a card appears once per matching
		// link row; arguments are bound zu first, then group, to match the placeholder order.
		String sql = "SELECT a.link_id ,b.* "
				+ ",(SELECT  c.user_icon  FROM tb_user c WHERE b.user_id=c.user_id ) AS user_icon "
				+ "FROM tb_group_link a ,tb_group_card b "
				+ "WHERE a.card_id=b.card_id AND a.zu_id=? AND a.group_id=? ORDER BY b.name_qp ASC";
		return db.queryRecords(sql, new String[] { zuId, group_id });
	}

	/**
	 * 获取某群组的组别
	 * 
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getLocalGroupZuList(String group_id) {
		Log.v("GroupContactListManager", "getGroupZuListFromLocal groupID="
				+ group_id);
		String sql = "SELECT * FROM tb_group_zu a WHERE a.group_id=? ORDER BY a.modify_date ASC";
		return db.queryRecords(sql, new String[] { group_id });
	}

	/**
	 * 获取未设置指定zu_id的通讯录
	 * 
	 * @param group_id
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getLocalContactsExcludingZu(
			String group_id, String zu_id) {
		Log.v("GroupContactListManager",
				"getLocalOneGroupContactsClearOneZu=" + group_id + "," + zu_id);
		// 获取指定zu_id的组，其它无
		String sql = "SELECT d.* FROM (SELECT a.* ,( SELECT  b.user_icon  FROM tb_user b WHERE a.user_id=b.user_id ) AS user_icon , ( SELECT  c.zu_id  FROM tb_group_link c WHERE a.card_id=c.card_id AND a.group_id=c.group_id AND c.zu_id=? ) AS zu_id FROM tb_group_card a WHERE a.group_id=?) d WHERE d.zu_id!=? OR d.zu_id IS NULL ORDER BY d.name_qp ASC";
		// The inner zu_id column is either the given zu_id, when the card has a link to that zu in
		// this group, or NULL, so the outer filter keeps only unlinked cards; the IS NULL test is
		// needed because NULL != ? is never true in SQL. With zu "5", a linked card gets "5" and
		// is dropped, while an unlinked card gets NULL and is kept.
		return db.queryRecords(sql, new String[] { zu_id, group_id, zu_id });
	}

	/**
	 * 获取某群组已注册好友的名片
	 * 
	 * @param group_id
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getLocalFriendsInGroup(
			String group_id) {
		Log.v("GroupContactListManager",
				"getLocalOneGroupContactsJustFriend groupID=" + group_id);
		// Rows whose user_id is 0 are dropped, and so are rows with a NULL user_id, since NULL !=
		// 0 is not true in SQL.
		String sql = "SELECT a.* ,(SELECT b.user_icon FROM tb_user b WHERE a.user_id=b.user_id ) AS user_icon FROM tb_group_card a WHERE a.group_id=? AND a.user_id!=0 ORDER BY a.name_qp ASC";
		return db.queryRecords(sql, new String[] { group_id });
	}

	/**
	 * 是否某名片的所有者
	 * 
	 * @param card_id
	 * @param user_id
	 * @return
	 */
	public boolean isGroupCardOfUser(String card_id, String user_id) {
		// Only the first row returned for card_id is checked; a missing user_id becomes the text
		// "null" through concatenation, and a null or empty list gives false. user_id must not be
		// null, since it is trimmed.
		GroupService group_svr = new GroupService(activity);
		ArrayList<HashMap<String, String>> group_list = group_svr
				.queryGroup(card_id);
		boolean sameUser = false;
		if (group_list != null && group_list.size() > 0) {
			String temp_user_id = ""
					+ group_list.get(0).get("user_id");
			sameUser = temp_user_id.trim().equals(user_id.trim()) ? true : false;
		}
		return sameUser;
	}
}
