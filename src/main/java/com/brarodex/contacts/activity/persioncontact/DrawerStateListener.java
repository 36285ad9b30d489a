/*
 * Keeps the side group button's background in step with the drawer. When the drawer reports a new
 * position, the button gets the open-group selector if the position equals the first entry of
 * DrawerLayoutB.STATES, and the close-group selector for any other value.
 */
package com.brarodex.contacts.activity.persioncontact;

import com.brarodex.a.framework.widget.drawer.DrawerLayoutB;
import com.brarodex.a.framework.widget.drawer.OnPositionChangedListener;
import com.brarodex.quanquan.R;

final class DrawerStateListener implements OnPositionChangedListener {
    final PersionContactHomePageActivity activity;

    DrawerStateListener(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    public final void onPositionChanged(int i) {
        if (DrawerLayoutB.STATES[0] == i) {
            this.activity.sideGroupButton.setBackgroundResource(R.drawable.button_open_zu_selector);
        } else {
            this.activity.sideGroupButton.setBackgroundResource(R.drawable.button_close_zu_selector);
        }
    }
}
