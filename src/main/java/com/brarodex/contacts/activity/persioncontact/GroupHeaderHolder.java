/*
 * Holds the title and container views of one group header row, along with the contact home page
 * activity it belongs to.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class GroupHeaderHolder {
    public GroupHeaderHolder(PersionContactHomePageActivity activity) {
        this.activity = activity;
    }

    public TextView titleView;
    public LinearLayout containerLayout;
    final PersionContactHomePageActivity activity;
}
