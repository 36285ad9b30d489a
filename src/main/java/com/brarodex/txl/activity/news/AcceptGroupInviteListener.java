/*
 * Click handler for the refuseButton of a RECOMMEND_GROUP_CARD row. It applies to the recommended
 * group through a new ApplyGroupHelper, sending a request map with that group_id and an empty info
 * text, plus the notice id and "YES".
 */
package com.brarodex.txl.activity.news;

import android.view.View;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.txl.activity.groupcontact.ApplyGroupHelper;

import java.util.HashMap;

final class AcceptGroupInviteListener implements android.view.View.OnClickListener {

    final PendingItemsAdapter adapter;
    private final String groupId, noticeId;

    /**
     * rowGroupId is the group id the adapter took from the notice's param JSON, not a notice id;
     * the notice id comes second.
     */
    AcceptGroupInviteListener(PendingItemsAdapter pendingitemsadapter, String rowGroupId, String rowNoticeId) {
        super();
        adapter = pendingitemsadapter;
        groupId = rowGroupId;
        noticeId = rowNoticeId;
    }

    public final void onClick(View view) {
        ApplyGroupHelper groupcontactpresenter = new ApplyGroupHelper(adapter.activity);
        HashMap request = new HashMap();
        request.put("group_id", groupId);
        request.put("info", "");
        AppLog.debug("PendingItemsActivity", "-----------qqq--------");
        // The notice id is passed beside the request map, not inside it.
        groupcontactpresenter.applyGroup(request, noticeId, "YES");
    }
}
