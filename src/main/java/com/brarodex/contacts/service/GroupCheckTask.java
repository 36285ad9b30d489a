/*
 * After a group chat push, refreshes chat data, first pulling the group list from the server when
 * the given group id has no row in the local tb_group table. PushMessageHandler passes the id as a
 * one-element String array.
 */
package com.brarodex.contacts.service;

import android.os.AsyncTask;

import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.ArrayList;
import java.util.HashMap;

final class GroupCheckTask extends AsyncTask{
	
	final PushMessageHandler owner;
	
	GroupCheckTask(PushMessageHandler pushMessageHandler) {
		this.owner = pushMessageHandler;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	protected final Object doInBackground(Object... arg0) {
		// Only the first element is read; for GROUP_CHAT pushes it is GROUP_ID as text, "0" when
		// absent.
		String groupId = ((String[])arg0)[0];
		ArrayList<HashMap<String, String>> list = new DatabaseHelper(owner.context).queryRecords("select group_id from tb_group where group_id=?", new String[]{ groupId });
		// A null or empty result means the group is unknown locally, so groups are fetched before
		// chats. For example, id "12" with no tb_group row calls getGroup and then getChat.
		if(list==null || list.size()==0){
			RemoteDataUpdate.getInstance().getGroup(owner.context);
		}
		// getChat runs in every case, and its return value becomes the task result.
		return RemoteDataUpdate.getInstance().getChat(owner.context);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((String)result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		super.onProgressUpdate((Integer[])values);
	}
}
