/*
 * Matches each contact against the search text in its name, initials, full pinyin and phone, in
 * that order, and stores in the contact map a weight of band base plus match index, which
 * WeightComparator uses for ordering. The text is read in onPreExecute on the UI thread, and the
 * results are swapped into activity.contacts in onPostExecute. A lastPosition above 1 causes one
 * more run.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.WeightComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Filters allContacts by the search text in the background. The matches are published as
 * contacts on the UI thread.
 */
final class FilterTask extends AsyncTask {
	final ChooseContactActivity activity;
	/**
	 * Each task starts with a fresh list; when the filter is empty, the list is replaced by
	 * allContacts itself.
	 */
	ArrayList<HashMap<String, String>> matches = new ArrayList<HashMap<String, String>>();
	String searchText = "";

	private FilterTask(ChooseContactActivity activity) {
		this.activity = activity;
	}

	FilterTask(ChooseContactActivity activity, byte unused) {
		this(activity);
	}

	protected final Object doInBackground(Object[] params) {

		String filter = StringUtil
				.decodeText(searchText).toLowerCase();

		if (filter.length() == 0) {
			// An empty search shows all contacts unfiltered, in their loaded order, and leaves
			// their weights untouched.
			matches = activity.allContacts;
		} else {
			// 处理联系人列表
			for (HashMap<String, String> contact : activity.allContacts) {

				String name = StringUtil.decodeText((String) contact
						.get("display_name")).toLowerCase();

				int index = name.indexOf(filter);
				// Only the first field that matches sets the weight: the name index, the initials
				// index plus 100, the full pinyin index plus 200, or the phone index plus 300. For
				// example, a match at name index 6 gives weight 6, and a phone-only match at index
				// 2 gives 302.
				if (index >= 0) {
					// 名称匹配
					contact.put("weight", String.valueOf(index));
					matches.add(contact);
				} else if ((index = StringUtil.decodeText((String) contact
						.get("py_j")).toLowerCase().indexOf(filter)) >= 0) {
					// 首字母缩写匹配
					index += 100;
					contact.put("weight", String.valueOf(index));
					matches.add(contact);
				} else if ((index = StringUtil.decodeText((String) contact
						.get("py_q")).toLowerCase().indexOf(filter)) >= 0) {
					// 姓名全拼匹配
					index += 200;
					contact.put("weight", String.valueOf(index));
					matches.add(contact);
				} else if ((index = StringUtil.decodeText(
						(String) contact.get("number")).toLowerCase().indexOf(
						filter)) >= 0) {
					// 电话号码匹配
					index += 300;
					contact.put("weight", String.valueOf(index));
					matches.add(contact);
				}
			}

			// 排序合格联系人记录
			if (matches.size() > 0) {
				// Sorts by the weights just written into the shared maps; the adapter reads the
				// same weight key to choose its pinyin highlight.
				Collections.sort(matches, new WeightComparator());
			}
		}

		return filter;
	}

	protected final void onCancelled() {
		super.onCancelled();
	}

	protected final void onPostExecute(Object result) {
		String filter = (String) result;
		// Assigned on the UI thread before the adapter is notified, so getCount sees the new size.
		activity.contacts = matches;

		// A value above 1 starts one more filter run with the value reset to 1; otherwise it is
		// set to 0.
		if (activity.lastPosition > 1) {
			activity.lastPosition = 1;
			new FilterTask(activity).execute(new String[] { "" });
		} else {
			activity.lastPosition = 0;
		}

		if (filter.length() == 0) {
			// The letter navigator is shown only for an empty search.
			activity.letterNavigator.setVisibility(View.VISIBLE);
		} else {
			activity.letterNavigator.setVisibility(View.GONE);
		}

		activity.adapter.setFilter(filter);
		activity.adapter.notifyDataSetChanged();
		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// The search text is read here on the UI thread, so doInBackground works on a copied
		// string instead of the view.
		searchText = activity.searchEditText.getText().toString();
	}

	protected final void onProgressUpdate(Object[] values) {
		super.onProgressUpdate((Integer[]) values);
	}

}
