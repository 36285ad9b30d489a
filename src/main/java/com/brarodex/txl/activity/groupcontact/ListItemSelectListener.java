/*
 * Handles a menu choice on the group contact list by index. 0 adds members and waits for a result,
 * 1 shares the group, and 2 and 3 branch on groupManager.isGroupCardOfUser. 4 starts a group sync,
 * and any other index does nothing. Each screen gets the activity's groupId under its own extra
 * key.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;

import com.brarodex.quanquan.R;
import com.brarodex.a.txl.common.dialog.StringIndexListener;

/**
 * 列表项点击事件
 *
 */
final class ListItemSelectListener implements StringIndexListener {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 */
	ListItemSelectListener(GroupContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelect(int which) {
		switch (which) {
		case 0:
			// 添加群组成员
			Intent chooseIntent = new Intent(activity,
					ChooseGroupContactActivity.class);
			chooseIntent.putExtra("group_id", activity.groupId);
			// It is started for a result with request code 0, so the activity gets the chooser's
			// outcome back.
			activity.startActivityForResult(chooseIntent, 0);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		case 1:
			// 分享群组
			Intent shareCardIntent = new Intent(activity,
					ShareCardBookActivity.class);
			shareCardIntent.putExtra(ShareCardBookExtra.groupId.toString(),
					activity.groupId);
			activity.startActivity(shareCardIntent);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			break;
		// Cases 2 and 3 run the same isGroupCardOfUser test, passing the account's getKind value
		// as text; the existing comments call the true side the administrator.
		case 2:
			// 邀请群组成员或管理群组分组
			if ( activity.groupManager.isGroupCardOfUser(
					activity.groupId, activity.accountInfo.getKind() + "")
					) {
				// 管理员，打开群组分组页面
				Intent manageIntent = new Intent(activity, ManageGroupZuActivity.class);
				manageIntent.putExtra(GroupInfoKey.groupId.toString(),
						activity.groupId);
				// The group name is looked up through titleHelper at click time rather than kept
				// on the activity.
				manageIntent.putExtra(GroupInfoKey.groupName.toString(),
						activity.titleHelper.getGroupName(activity.groupId));
				activity.startActivity(manageIntent);
				activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
				
			} else {
				// 非管理员，邀请成员
				Intent inviteIntent = new Intent(activity, ManagerAddGroupMemberActivity.class);
				inviteIntent.putExtra(ManagerAddGroupMemberExtra.groupId.toString(), activity.groupId);
				inviteIntent.putExtra(ManagerAddGroupMemberExtra.title.toString(), "邀请群组成员");
				activity.startActivity(inviteIntent);
				activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}// end if else
			break;
		case 3:
			// 群组详情
			
			if ( activity.groupManager.isGroupCardOfUser(
					activity.groupId, activity.accountInfo.getKind() + "")
					) {
			
			// 管理员，编辑群详情的页面
			Intent intent = new Intent(activity, EditGroupDetailActivity.class);
			intent.putExtra(GroupExtraKey.groupId.toString(),
					activity.groupId);
			activity.startActivity(intent);
			
			} else {
			
			// The two detail screens read the id under different key types: GroupExtraKey for the
			// editor and GroupIdKey here.
			Intent intent = new Intent(activity, GroupDetailActivity.class);
			intent.putExtra(GroupIdKey.groupId.toString(),
					activity.groupId);
			activity.startActivity(intent);
			
			}
			
			break;
		case 4:
			// groupId is trimmed before parsing, so surrounding spaces are allowed, but any
			// non-digit throws NumberFormatException.
			activity.groupManager.startSyncGroup(true, Integer.valueOf(activity.groupId.trim()).intValue());
			break;
		}

	}
}
