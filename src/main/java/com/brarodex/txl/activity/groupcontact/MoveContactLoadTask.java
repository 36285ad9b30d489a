/*
 * Loads the contacts of the activity's groupId and zuId from groupManager in the background and
 * stores them as visibleContacts. Back on the UI thread, it clears the search box, shows the count
 * in the hint and calls initSearchSource. The targetGroupId counter shared with MoveContactHandler
 * decides whether one more load follows.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

final class MoveContactLoadTask extends AsyncTask {
		
		final MoveContactActivity activity;
		
		MoveContactLoadTask(MoveContactActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected final Object doInBackground(Object... params) {
			ArrayList<HashMap<String, String>> contacts = this.activity.groupManager.getGroupContactsInZu(""+this.activity.groupId, ""+this.activity.zuId);
			// visibleContacts is assigned here, off the UI thread.
			this.activity.visibleContacts = contacts;
			
			return "";
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			String strResult = (String)result;
			
        	// More than 1 means reload requests arrived during this run, and they collapse into
        	// one more load; exactly 1 means none came, so the counter returns to idle.
        	if (this.activity.targetGroupId > 1) {
        		this.activity.targetGroupId = 1;
        		new MoveContactLoadTask(this.activity).execute(new String[]{""});
        	} else {
        		this.activity.targetGroupId = 0;
        	}
			
			this.activity.searchEdit.setText("");
			// Example: 12 loaded contacts give the hint "可选取 - 12 个联系人".
			this.activity.searchEdit.setHint("可选取 - " + this.activity.visibleContacts.size() + " 个联系人");
			this.activity.initSearchSource();
			
			super.onPostExecute(strResult);
		}
		
		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final void onProgressUpdate(Object... values) {
			super.onProgressUpdate((Integer[])values);
		}

		@Override
		protected final void onCancelled() {
			super.onCancelled();
		}
	}
