/*
 * The adapter reads searchResults directly on every call, so the activity must call
 * notifyDataSetChanged after changing that list. Each bound row gets its own
 * GroupItemClickListener, which writes the chosen group back to the activity.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.quanquan.R;

import java.util.HashMap;

/**
 * Lists the groups in activity.searchResults. The row whose index equals sortIndex is drawn as
 * selected.
 */
final class GroupListAdapter extends BaseAdapter {
    final PersionContactHomePageActivity activity;
    private LayoutInflater inflater;

    public GroupListAdapter(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
        this.inflater = LayoutInflater.from(persionContactHomePageActivity);
    }

    public final int getCount() {
        return this.activity.searchResults.size();
    }

    /**
     * Returns the position itself, not the group map; code that needs group data reads
     * searchResults.
     */
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh holder is built on every call, but it is replaced by the tagged holder when the
        // row view is reused.
        GroupHeaderHolder groupHeaderHolder = new GroupHeaderHolder(this.activity);
        if (view == null) {
            view = this.inflater.inflate(R.layout.persion_contact_zu_item, null);
            groupHeaderHolder.titleView = (TextView) view.findViewById(R.id.tv_zu_name);
            groupHeaderHolder.containerLayout = (LinearLayout) view.findViewById(R.id.ll_zu_item);
            view.setTag(groupHeaderHolder);
        } else {
            groupHeaderHolder = (GroupHeaderHolder) view.getTag();
        }
        // The highlight is set again on every bind, so a recycled row never keeps the selection
        // state of its previous position.
        if (position != this.activity.sortIndex) {
            groupHeaderHolder.containerLayout.setBackgroundResource(R.drawable.item_zu_transparent_selector);
            groupHeaderHolder.titleView.setSelected(false);
        } else {
            groupHeaderHolder.containerLayout.setBackgroundResource(R.drawable.item_zu_selector);
            groupHeaderHolder.titleView.setSelected(true);
        }
        String prefix = "";
        // Concatenating with the empty prefix turns a missing map value into the text "null"
        // instead of throwing.
        String groupName = prefix + ((String) ((HashMap) this.activity.searchResults.get(position)).get("group_name"));
        String groupId = prefix + ((String) ((HashMap) this.activity.searchResults.get(position)).get("group_id"));
        groupHeaderHolder.titleView.setText(groupName);
        groupHeaderHolder.containerLayout.setOnClickListener(new GroupItemClickListener(this, position, groupId, groupName));
        return view;
    }
}
