/*
 * Shared-preference listener for the home activity. A change to "p_bk_prompt" refreshes the sync
 * warning; a change to any other key, "p_card_change_date" included, leads to no action.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.SharedPreferences;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final PersionContactHomePageActivity activity;

    PreferenceChangeListener(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("p_bk_prompt".equals(key)) {
            this.activity.updateSyncWarning();
        } else {
            "p_card_change_date".equals(key);
        }
    }
}
