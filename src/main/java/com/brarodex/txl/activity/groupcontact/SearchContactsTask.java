/*
 * Filters and ranks the activity's contacts for the text in the search box. onPreExecute reads the
 * text on the UI thread. doInBackground matches it against name, initials, full pinyin and phone
 * numbers in that order. onPostExecute points activity.contacts at the result and updates the
 * navigator, empty view and adapter key. When activity.currentIndex exceeds 1, one more search
 * runs afterwards.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.WeightComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

final class SearchContactsTask extends AsyncTask<Object, Object, Object>
{
	final GroupContactListActivity activity;
	
	// Ranked matches built off the UI thread, handed to activity.contacts in onPostExecute.
	private ArrayList<HashMap<String, String>> result;
	/**
	 * Filled by onPreExecute; doInBackground reads only this field and ignores its params.
	 */
	private String searchText = "";
	
	SearchContactsTask(GroupContactListActivity activity)
	{
		this.activity = activity;
	}
	
	SearchContactsTask(GroupContactListActivity activity, byte ignored)
	{
		this(activity);
	}
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		String query = searchText;
		// Query and contact fields both pass through decodeText and lower-casing before comparing,
		// so matching ignores case.
		query = (StringUtil.decodeText(query)).toLowerCase();
		if(query.length() == 0)
		{
			// An empty query makes contacts the full list object itself, not a copy (set in onPostExecute).
			return query;
		}
		else
		{
			// weight: name match 0+, initials 100+, full pinyin 200+, phone 300+
			ArrayList<HashMap<String, String>> searchResult = new ArrayList<HashMap<String, String>>();
			for (HashMap<String, String> contact : activity.filteredContacts)
			{
			    HashMap<String, String> item = new HashMap<String, String>(contact);
			    String normName = StringUtil.decodeText(item.get("card_name")).toLowerCase();
			    int index = normName.indexOf(query);
			    // Only the first field that matches counts. For query li, a card name of wang li
			    // matches at 5 and gets weight 5, and the later fields are not checked.
			    if (0 <= index)
			    {
			        // The weight is written into a copy of the contact map, where the adapter reads
			        // it during the next redraw.
			        item.put("weight", String.valueOf(index));
			        searchResult.add(item);
			        continue;
			    }
			    
			    normName = StringUtil.decodeText(item.get("name_jp")).toLowerCase();
			    index = normName.indexOf(query);
			    if (0 <= index)
			    {
			        index += 100;
			        item.put("weight", String.valueOf(index));
			        searchResult.add(item);
			        continue;
			    }
			    
			    normName = StringUtil.decodeText(item.get("name_qp")).toLowerCase();
			    index = normName.indexOf(query); 
			    if (0 <= index)
			    {
			        index += 200;
			        item.put("weight", String.valueOf(index));
			        searchResult.add(item);
			        continue;
			    }
			    
			    // Joined the same way as the adapter's phone line; a missing number joins in as
			    // the text null.
			    String normPhone = StringUtil.decodeText(item.get("mobile") + "    " + item.get("mobile2")).toLowerCase();
			    index = normPhone.indexOf(query);
			    if (0 <= index)
			    {
			        index += 300;
			        item.put("weight", String.valueOf(index));
			        searchResult.add(item);
			    }
			}
			
			// The final order is whatever WeightComparator gives for these maps.
			if (searchResult.size() > 0)
			    Collections.sort(searchResult, new WeightComparator());
			
			result = searchResult;
		}
		
		return query;
	}
	
	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
	}
	
	@Override
	protected final void onPostExecute(Object query)
	{
		String queryStr = (String)query;
		if(queryStr.length() == 0)
			activity.contacts = activity.filteredContacts;
		else
			activity.contacts = result;

		if(activity.currentIndex > 1)
		{
			activity.currentIndex = 1;
			// The String[] argument is ignored. The new task takes its query from the search box
			// in its own onPreExecute, so it searches the text current at that moment.
			new SearchContactsTask(activity).execute(new String[]{""});
		}
		
		else
			activity.currentIndex = 0;
		
		if(queryStr.length() == 0)
			activity.letterNavigator.setVisibility(View.VISIBLE);
		
		else
			activity.letterNavigator.setVisibility(View.GONE);
		
		// Setting the key before invalidating makes the redraw highlight the new query, or nothing
		// when it is empty.
		activity.contactAdapter.setSearchKey(queryStr);
		activity.contactAdapter.notifyDataSetInvalidated();
		
		if(activity.contacts.size() > 0)
			activity.noDataLayout.setVisibility(View.GONE);
		
		else
			activity.noDataLayout.setVisibility(View.VISIBLE);
		
		super.onPostExecute(queryStr);
	}
	
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		searchText = activity.queryEdit.getText().toString();
	}
	
	@Override
	protected final void onProgressUpdate(Object... values)
	{
		Integer[] progres = (Integer[])values;
		super.onProgressUpdate(progres);
	}
}
