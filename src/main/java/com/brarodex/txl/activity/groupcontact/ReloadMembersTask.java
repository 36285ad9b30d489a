/*
 * Reloads activity.allContacts in the background, choosing the query from the extras as
 * LoadMembersTask does, then clears the search text, updates the hint and rebuilds the letter
 * index. Unlike LoadMembersTask it never starts a group sync when the list is empty.
 * ContactHandler starts it for message 1, and it restarts itself while pendingCount shows that
 * requests came in during a run.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.AsyncTask;

import com.brarodex.a.framework.util.AppUtils;

import java.util.HashMap;

final class ReloadMembersTask extends AsyncTask {
	final ChooseGroupContactActivity activity;

	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object... params) {
		if("delete_manager".equals(this.activity.extras.get("op"))){
			this.activity.allContacts = this.activity.listManager.getLocalOneGroupContacts((String)this.activity.extras.get("group_id"));
			for(int i = 0; i < this.activity.allContacts.size(); i++){
				HashMap contact = (HashMap)this.activity.allContacts.get(i);
				String del_group_id = (""+(String)this.activity.extras.get("group_id")).trim();
				String del_group_user_id = (""+(String)contact.get("user_id")).trim();
				// Returning right after remove keeps the index shift harmless; at most one contact
				// is dropped.
				if(activity.listManager.isGroupCardOfUser(del_group_id, del_group_user_id)){
					this.activity.allContacts.remove(i);
					return "";
				}
			}
		} else {
			if(AppUtils.isEmptyString((String)this.activity.extras.get("zu_id"))){
				this.activity.allContacts = this.activity.listManager.getLocalOneGroupContacts((String)this.activity.extras.get("group_id"));
			} else {
				this.activity.allContacts = this.activity.listManager.getLocalContactsExcludingZu((String)this.activity.extras.get("group_id"), (String)this.activity.extras.get("zu_id"));
			}
		}
		return "";
	}

	ReloadMembersTask(ChooseGroupContactActivity choose_group_contact_activity) {
		activity = choose_group_contact_activity;
	}

	ReloadMembersTask(ChooseGroupContactActivity choose_group_contact_activity, byte unused) {
		this(choose_group_contact_activity);
	}

	protected void onCancelled() {
		super.onCancelled();
	}

	protected void onPostExecute(Object result) {
		String content = (String)result;
		// Example: two more message-1 requests during this run leave pendingCount at 3, so a
		// single rerun starts with the count back at 1 and covers both requests.
		if(this.activity.pendingCount > 1){//第二次开始,每次加载完成后都会查询传进来的最新数据，直到最后一次传进的数据被读取完毕
			this.activity.pendingCount = 1;
			(new ReloadMembersTask(activity)).execute(new String[] {""});
		} else {//刚开始(第零次)加载会来到这里，此时不需要重新加载，所以直接设置"传进来的数据的读取次数"为零即完事，最新的数据自然在最后的重新加载一并读取完毕
			this.activity.pendingCount = 0;
		}

		this.activity.searchEdit.setText("");
		// The hint shows the size of allContacts, for example "可选取 - 12 个联系人" for 12 contacts.
		this.activity.searchEdit.setHint("可选取 - " + this.activity.allContacts.size() + " 个联系人");
		activity.buildLetterIndex();
		super.onPostExecute(content);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	@SuppressWarnings("unused")
	protected void onProgressUpdate(Object values[]) {
		super.onProgressUpdate((Integer[])values);
	}
}
