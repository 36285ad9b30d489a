/*
 * Filters the activity's contact list off the UI thread by the text in its search box, then hands
 * the result to the activity's adapter. onPreExecute captures the search text on the UI thread.
 * doInBackground matches that text against four fields in turn and ranks the hits by a weight.
 * onPostExecute publishes the list, shows or hides the letter navigator, and starts one more
 * search if further requests arrived meanwhile. The task shares its state with the activity
 * through the contacts, displayContacts, loadedCount, adapter and letterNavigator fields.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.WeightComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 在后台按输入条件过滤联系人的任务;
 */
final class ContactSearchTask extends AsyncTask {
	
	/** the parent activity. */
	final ChooseGroupContactJustOneActivity activity;
	
	/** the execute result. */
	ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
	/**
	 * Filled in onPreExecute, so the background step never reads the EditText.
	 */
	String searchText = "";

	private ContactSearchTask(ChooseGroupContactJustOneActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * The byte is never read; this constructor only binds the task to the activity.
	 */
	ContactSearchTask(ChooseGroupContactJustOneActivity activity, byte unused){
		this(activity);
	}
	
    /**
     * handle the filter condition.
     */
	protected final Object doInBackground(Object... params) {

		String cardName = searchText;
        // Both sides are lower-cased, so the match ignores case; an empty result means no filter.
        String filterStr = StringUtil.decodeText(cardName).toLowerCase();

        if (filterStr.length() == 0) {
            // With no filter the whole list is shown unsorted, and results then refers to the same
            // list as activity.contacts.
            results = activity.contacts;
        } else {
            //依次匹配 card_name、name_jp、name_qp、mobile, 匹配的字段决定权重的基数;
            for (HashMap<String, String> oneContactMap : activity.contacts) {
                String name = oneContactMap.get("card_name");

                // The weight is the match position plus a base per field: card_name 0, name_jp
                // 100, name_qp 200, mobile 300. For example, a hit at index 2 in name_qp gives
                // 202, which places it after any card_name or name_jp hit within the first 100
                // characters. The continue statements add each contact at most once.
                int index = StringUtil.decodeText(name).toLowerCase().indexOf(filterStr);
                if (index >= 0) {
                	// The weight is written into the shared contact map itself, so it stays there
                	// until a later search overwrites it.
                	oneContactMap.put("weight", String.valueOf(index));
                    results.add(oneContactMap);
                    continue;
                }
                
                name = oneContactMap.get("name_jp");
                index = StringUtil.decodeText(name).toLowerCase().indexOf(filterStr);
                if (index >= 0) {
                	oneContactMap.put("weight", String.valueOf(index + 100));
                    results.add(oneContactMap);
                    continue;
                }

                name = oneContactMap.get("name_qp");
                index = StringUtil.decodeText(name).toLowerCase().indexOf(filterStr);
                if (index >= 0) {
                	oneContactMap.put("weight", String.valueOf(index + 200));
                    results.add(oneContactMap);
                    continue;
                }
                
                name = oneContactMap.get("mobile");
                index = StringUtil.decodeText(name).toLowerCase().indexOf(filterStr);
                if (index >= 0) {
                	oneContactMap.put("weight", String.valueOf(index + 300));
                    results.add(oneContactMap);
                }
            }
            
            if(results.size() > 0){
            	Collections.sort(results, new WeightComparator());
            }
            
        }
        // The filter text is returned so onPostExecute can tell an empty search from a real one.
        return filterStr;
    }

	/**
	 * the action when the task is cancelled.
	 */
	protected final void onCancelled() {
		super.onCancelled();
	}

	/**
	 * handle the search callback.
	 */
	protected final void onPostExecute(Object result) {
		String filter = (String)result;
		activity.displayContacts = results;
		
		//搜索期间有新的请求时再执行一次搜索;
        if(activity.loadedCount > 1){
        	activity.loadedCount = 1;
        	new ContactSearchTask(activity).execute(new String[]{""});
        }else{
        	activity.loadedCount = 0;
        }
        
        // The letter navigator is shown only for the unfiltered list and is hidden while a filter
        // is active.
        if(filter.length() == 0){
        	activity.letterNavigator.setVisibility(View.VISIBLE);
        }else{
        	activity.letterNavigator.setVisibility(View.GONE);
        }
        
        activity.adapter.setFilter(filter);
		activity.adapter.notifyDataSetChanged();
		
		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		searchText = activity.searchEdit.getText().toString();
	}

	/**
	 * handle the progress notification;
	 */
	protected final void onProgressUpdate(Object... values) {
		super.onProgressUpdate((Integer[]) values);
	}

}
