/*
 * Filters the loaded contactList by the search box text off the UI thread and ranks the matches
 * with WeightComparator on a per-contact weight. With empty text it uses the whole list. The text
 * is read in onPreExecute, on the UI thread, before the background step runs. On completion it
 * hands the filter to the adapter for highlighting and hides the letter navigator while filtering.
 * Like the contact load, it uses an activity counter, groupCount, to fold requests made meanwhile
 * into one rerun.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.WeightComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

final class SearchFilterTask extends AsyncTask {
    private SearchFilterTask(PersionContactHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    SearchFilterTask(PersionContactHomePageActivity persionContactHomePageActivity, byte unused) {
        this(persionContactHomePageActivity);
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // The same lower-casing is applied to every field below, so matching ignores case; the
        // returned text is what the adapter highlights.
        String filterText = StringUtil.decodeText(searchText).toLowerCase();

        if (filterText.length() != 0) {
            ArrayList sortedList = new ArrayList();
            Iterator iterator = activity.contactList.iterator();
            // weight: name match from 0, initials from 100, full pinyin from 200, number from 300
            while (iterator.hasNext()) {
                HashMap contact = (HashMap) iterator.next();
                String name = StringUtil.decodeText((String) contact.get("display_name")).toLowerCase();
                int index = name.indexOf(filterText);
                // Each contact takes the first field that matches, and its weight is that field's
                // base plus the match index. Example: filter "san" on name "zhang san" matches at
                // 6, giving weight 6. If only the full pinyin "zhangsan" matched, it would match
                // at 5, giving weight 205.
                if (index >= 0) {
                    // The weight is written into the shared contact map and stays there until a
                    // later search overwrites it. Contacts that match nothing keep an old weight
                    // but are left out of the result.
                    contact.put("weight", String.valueOf(index));
                    sortedList.add(contact);
                    continue;
                }
                String pyJ = StringUtil.decodeText((String) contact.get("py_j")).toLowerCase();
                index = pyJ.indexOf(filterText);
                if (index >= 0) {
                    index += 100;
                    contact.put("weight", String.valueOf(index));
                    sortedList.add(contact);
                    continue;
                }
                String pyQ = StringUtil.decodeText((String) contact.get("py_q")).toLowerCase();
                index = pyQ.indexOf(filterText);
                if (index >= 0) {
                    index += 200;
                    contact.put("weight", String.valueOf(index));
                    sortedList.add(contact);
                    continue;
                }
                String number = StringUtil.decodeText((String) contact.get("number")).toLowerCase();
                int netIndex = number.indexOf(filterText);
                if (netIndex >= 0) {
                    netIndex += 300;
                    contact.put("weight", String.valueOf(netIndex));
                    sortedList.add(contact);
                }
            }

            if (sortedList.size() > 0) {
                Collections.sort(sortedList, new WeightComparator());
            }

            // sortedContacts is replaced here on the worker thread; the list view picks it up
            // after notifyDataSetChanged in onPostExecute.
            activity.sortedContacts = sortedList;
        } else {
            // An empty filter restores the full list in its pinyin order.
            activity.sortedContacts = activity.contactList;
        }

        return filterText;
    }

    @Override
    protected final void onCancelled() {
        activity.progressDialog.cancel();
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String filterText = (String) result;

        activity.contactAdapter.setFilterText(filterText);
        activity.contactAdapter.notifyDataSetChanged();
        // The letter navigator is shown only when there is no filter.
        if (filterText.length() == 0) {
            activity.letterNavigator.setVisibility(View.VISIBLE);
        } else {
            activity.letterNavigator.setVisibility(View.GONE);
        }
        // A count above 1 means more search requests came in meanwhile. One more run serves them
        // and reads the box text again in its onPreExecute; after that the count returns to 0.
        if (activity.groupCount > 1) {
            activity.groupCount = 1;
            (new SearchFilterTask(activity)).execute(new String[]{""});
        } else {
            activity.groupCount = 0;
        }
        super.onPostExecute(filterText);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Reading the view here keeps EditText access on the UI thread; doInBackground uses only
        // this copy.
        searchText = activity.searchEditText.getText().toString();
    }

    @Override
    protected final void onProgressUpdate(Object values[]) {
        super.onProgressUpdate((Integer[]) values);
    }

    final PersionContactHomePageActivity activity;
    String searchText = "";
}
