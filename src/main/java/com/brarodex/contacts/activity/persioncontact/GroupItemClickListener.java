/*
 * Click handler for one group row. It stores the row's position, group id and name on the home
 * activity and sends message 1 to the activity's handler. It then collapses any expanded contact
 * row and redraws the group list so the clicked row is drawn as selected.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class GroupItemClickListener implements View.OnClickListener {
    final GroupListAdapter adapter;
    private final String groupId;
    private final String groupName;
    private final int position;

    GroupItemClickListener(GroupListAdapter groupListAdapter, int index, String zuId, String zuName) {
        this.adapter = groupListAdapter;
        this.position = index;
        this.groupId = zuId;
        this.groupName = zuName;
    }

    public final void onClick(View view) {
        this.adapter.activity.sortIndex = this.position;
        this.adapter.activity.queryText = this.groupId;
        this.adapter.activity.allLabel = this.groupName;
        this.adapter.activity.handler.sendEmptyMessage(1);
        this.adapter.activity.contactAdapter.expandedPosition = -1;
        this.adapter.notifyDataSetChanged();
    }
}
