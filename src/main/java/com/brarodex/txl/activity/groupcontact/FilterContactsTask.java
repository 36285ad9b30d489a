/*
 * Filters MoveContactActivity's visibleContacts by the text in searchEdit and publishes the result
 * as allContacts for ContactListAdapter. onPreExecute reads the text on the UI thread,
 * doInBackground matches and ranks the contacts, and onPostExecute swaps in the new list, hands
 * the key to the adapter and toggles the letter navigator. Runs are kept to one at a time through
 * the sourceGroupId counter shared with MoveContactTextWatcher.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.WeightComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

final class FilterContactsTask extends AsyncTask {
		
		final MoveContactActivity activity;
		
		ArrayList<HashMap<String, String>> filteredList = new ArrayList<HashMap<String, String>>();
		
		String searchText = "";
		
		FilterContactsTask(MoveContactActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected final Object doInBackground(Object... params) {
			// The search text goes through StringUtil.decodeText and lower-casing, and so does
			// each field below, so matching is case-insensitive.
			String key = StringUtil.decodeText(this.searchText).toLowerCase();
			if (key.length() == 0) {
				// An empty search reuses the visibleContacts list object itself, unsorted and with
				// no new weights.
				this.filteredList = this.activity.visibleContacts;
				return key;
			}
			
			// The first field that contains the key wins and sets the band: card_name 0, name_jp
			// 100, name_qp 200, mobile 300, plus the match index. For example, key "zs" missing
			// from the name but found at index 0 of name_jp gives weight 100. The weight is
			// written into the contact map itself, which ContactListAdapter reads later.
			for (HashMap<String, String> contact : this.activity.visibleContacts) {
				String nameJt, nameJp, nameQp, phone;
				
				nameJt = StringUtil.decodeText(contact.get("card_name")).toLowerCase();
				int start = nameJt.indexOf(key);
				if (start >= 0) {
					contact.put("weight", String.valueOf(start));
					this.filteredList.add(contact);
					continue;
				} else {
					nameJp = StringUtil.decodeText(contact.get("name_jp")).toLowerCase();
					start = nameJp.indexOf(key);
					if (start >= 0) {
						contact.put("weight", String.valueOf(100 + start));
						this.filteredList.add(contact);
						continue;
					} else {
						nameQp = StringUtil.decodeText(contact.get("name_qp")).toLowerCase();
						start = nameQp.indexOf(key);
						if (start >= 0) {
							contact.put("weight", String.valueOf(200 + start));
							this.filteredList.add(contact);
							continue;
						} else {
							phone = StringUtil.decodeText(contact.get("mobile")).toLowerCase();
							start = phone.indexOf(key);
							if (start >= 0) {
								contact.put("weight", String.valueOf(300 + start));
								this.filteredList.add(contact);
							}
						}
					}
				}
			}
			
			if (this.filteredList.size() > 0) {
				Collections.sort(this.filteredList, new WeightComparator());
			}
			
			return key;
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			String strResult = (String)result;
			
			this.activity.allContacts = this.filteredList;
        	
			// Same coalescing as MoveContactTextWatcher: requests made during this run trigger exactly
			// one rerun. Otherwise the counter goes back to idle at 0.
			if (this.activity.sourceGroupId > 1) {
        		this.activity.sourceGroupId = 1;
        		// The rerun reads searchEdit again in its own onPreExecute, so it filters the
        		// latest text.
        		new FilterContactsTask(this.activity).execute(new String[]{""});
        	} else {
        		this.activity.sourceGroupId = 0;
        	}
        	
			// 有搜索关键字时隐藏字母导航
			if (strResult.length() == 0) {
				this.activity.letterNavigator.setVisibility(View.VISIBLE);
			} else {
				this.activity.letterNavigator.setVisibility(View.GONE);
			}
			
			// The adapter gets the same decoded, lower-cased key that was used for matching, so
			// its highlights line up with the hits.
			this.activity.contactAdapter.setFilter(strResult);
			this.activity.contactAdapter.notifyDataSetChanged();
			
			super.onPostExecute(strResult);
		}
		
		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			this.searchText = this.activity.searchEdit.getText().toString();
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
