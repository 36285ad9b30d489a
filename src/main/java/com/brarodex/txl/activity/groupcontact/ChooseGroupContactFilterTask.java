/*
 * Filters the activity's contact list on a background thread against the search box text and hands
 * the matches to the adapter. onPreExecute reads the text on the UI thread, doInBackground scores
 * each contact by which field matched and where, and onPostExecute swaps in the result, shows or
 * hides the letter navigator and redraws. The activity's loadedCount batches searches, so a run
 * that ends after more changes were counted starts one fresh run.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.WeightComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

final class ChooseGroupContactFilterTask extends AsyncTask {
	final ChooseGroupContactActivity activity;
	ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String,String>>();
	String searchText = "";

	@Override
	protected Object doInBackground(Object... arg0) {
		// Matching ignores case on the decoded text; an empty query skips scoring and hands over
		// allContacts itself rather than a new list.
		String text = StringUtil.decodeText(this.searchText).toLowerCase();
		if(text.length() == 0){
			this.results = this.activity.allContacts;
			return text;
		}
		
		// Only the first matching field counts, tried in the order name, name_jp, name_qp, mobile,
		// and the weight is written into the shared contact map. Example: query "li" missing from
		// the name but at index 2 of name_jp gives weight "102".
		for(HashMap<String, String> map : this.activity.allContacts){
			int idx = StringUtil.decodeText(map.get("card_name")).toLowerCase().indexOf(text);
			if(idx >= 0) {
				map.put("weight", String.valueOf(idx));
				this.results.add(map);
			} else {
				idx = StringUtil.decodeText(map.get("name_jp")).toLowerCase().indexOf(text);
				if(idx >= 0){
					map.put("weight", String.valueOf(100 + idx));
					this.results.add(map);
				} else {
					idx = StringUtil.decodeText(map.get("name_qp")).toLowerCase().indexOf(text);
					if(idx >= 0){
						map.put("weight", String.valueOf(200 + idx));
						this.results.add(map);
					} else {
						idx = StringUtil.decodeText(map.get("mobile")).toLowerCase().indexOf(text);
						if(idx >= 0){
							map.put("weight", String.valueOf(300 + idx));
							this.results.add(map);
						}
					}
				}
			}
		}
		
		if(this.results.size() > 0){
			WeightComparator wc = new WeightComparator();
			Collections.sort(this.results, wc);
		}
		return text;
	}

	private ChooseGroupContactFilterTask(ChooseGroupContactActivity choose_group_contact_activity) {
		this.activity = choose_group_contact_activity;
	}

	ChooseGroupContactFilterTask(ChooseGroupContactActivity choose_group_contact_activity, byte byte0) {
		this(choose_group_contact_activity);
	}

	protected void onCancelled() {
		super.onCancelled();
	}

	protected void onPostExecute(Object arg0) {
		String text = (String)arg0;
		
		this.activity.contacts = this.results;

		// Resetting to 1 rather than 0 keeps the rerun counted as running, so changes made during
		// it are counted too.
		if(this.activity.loadedCount > 1){//第二次开始,每次加载完成后都会查询传进来的最新数据，直到最后一次传进的数据被读取完毕
			this.activity.loadedCount = 1;
			ChooseGroupContactFilterTask rerunTask = new ChooseGroupContactFilterTask(activity);
			rerunTask.execute(new String[] {""});
		} else {//刚开始(第零次)加载会来到这里，此时不需要重新加载，所以直接设置"传进来的数据的读取次数"为零即完事，最新的数据自然在最后的重新加载一并读取完毕
			this.activity.loadedCount = 0;
		}
		
		if(text.length() == 0){
			this.activity.letterNavigator.setVisibility(View.VISIBLE);
		} else {
			this.activity.letterNavigator.setVisibility(View.GONE);
		}
		// The filter is set before notifyDataSetChanged so the redrawn rows highlight the new
		// text.
		this.activity.adapter.setFilter(text);
		this.activity.adapter.notifyDataSetChanged();
		super.onPostExecute(text);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.searchText = this.activity.searchEdit.getText().toString();
	}

	@SuppressWarnings("unused")
	protected final void onProgressUpdate(Object aobj[]) {
		super.onProgressUpdate((Integer[])aobj);
	}
}
