package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class ApplicateJoinClickListener implements View.OnClickListener {
    final ApplicateJoinGroupActivity activity;

    ApplicateJoinClickListener(ApplicateJoinGroupActivity applicateJoinGroupActivity) {
        activity = applicateJoinGroupActivity;
    }

    @Override
    public final void onClick(View view) {
        // Searches only if checkInput returns true; the group name is trimmed before it goes to
        // loadGroup.
        if (activity.checkInput())
            activity.presenter.loadGroup(true, (new StringBuilder()).append("").append(activity.groupNameInput.getText()).toString().trim());
    }
}
