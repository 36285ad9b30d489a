/*
 * Dialog button handler for CardBookTeamNewsActivity that deletes all system notices, refreshes
 * the screen and then dismisses the dialog.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class ClearConfirmListener implements android.content.DialogInterface.OnClickListener {

    final CardBookTeamNewsActivity activity;

    ClearConfirmListener(CardBookTeamNewsActivity cardbookteamnewsactivity) {
        super();
        activity = cardbookteamnewsactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Deleting first lets refreshData show the empty result.
        activity.dataManager.deleteAllSysNotices();
        activity.refreshData();
        dialoginterface.dismiss();
    }
}
