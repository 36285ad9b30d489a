/*
 * Text watcher for the search box that uses activity.groupCount as a pending-change counter, so
 * only one SearchFilterTask is started while the count is nonzero.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final PersionContactHomePageActivity activity;

    SearchTextWatcher(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The first change while groupCount is 0 starts the task. Later changes only increment the
        // count: three quick keystrokes give one task and groupCount 3, until the count is back at
        // 0.
        if (this.activity.groupCount == 0) {
            this.activity.groupCount = 1;
            new SearchFilterTask(this.activity, (byte) 0).execute(new String[]{""});
            return;
        }
        this.activity.groupCount++;
    }
}
