/*
 * Starts the two background requests for adding people to a group, and splits selected member maps
 * into comma-joined name and phone strings. addGroupMembers and inviteGroupMember each put a new
 * progress dialog in the shared progressDialog field and show it before starting a worker thread,
 * whose handler later cancels that dialog.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class GroupMemberHelper extends BaseDataManager
{
	public GroupMemberHelper(BaseActivity context)
	{
		super(context);
	}

	/**
	 * Builds each string by putting a comma before every entry and then dropping the first
	 * character, so members A/1 and B/2 give {"A,B", "1,2"}; the list must be non-empty, because
	 * substring(1) needs that leading comma.
	 */
	public static String[] extractNamesAndPhones(ArrayList<HashMap<String, String>> addedMembers) {
		String returnVal = "";
		String rNames = "";
		
		Iterator iterator = addedMembers.iterator();
		while (iterator.hasNext()) {
			HashMap<String, String>  hash = (HashMap<String, String>)iterator.next();	
			String name = hash.get("card_name");
			String mobile = hash.get("mobile");
			rNames = rNames + "," + name;
			returnVal = returnVal + "," + mobile;
		}
		String[] rValues = new String[2];
		rValues[0] = rNames.substring(1);
		rValues[1] = returnVal.substring(1);

		return rValues;
	}
	
	/**
	 * values and mobile become the third and fourth arguments of InviteMemberThread, in that
	 * order, and the thread passes them to inviteGroup.
	 */
	public final void inviteGroupMember(int group_id, String values,
			String mobile) {
		this.progressDialog = new InviteProgressDialog(this, this.activity);
		this.progressDialog = AppUtils.showProgress(this.progressDialog, "邀请中，请稍后...");
		this.progressDialog.setCancelable(true);
		new InviteMemberThread(this, group_id, values, mobile).start();
	}
	
	public final void addGroupMembers(int group_id, ArrayList<HashMap<String, String>> selectedMembers) {
		this.progressDialog = new AddMemberProgressDialog(this, this.activity);
		this.progressDialog = AppUtils.showProgress(this.progressDialog, "正在添加成员，请稍后...");
		this.progressDialog.setCancelable(true);
		new AddMemberThread(this, group_id, selectedMembers).start();
	}
	
}
