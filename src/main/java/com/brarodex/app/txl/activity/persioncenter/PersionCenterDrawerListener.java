/*
 * Switches the home page drawer background as the drawer moves: the position held at index 1 of
 * DrawerLayoutC.positionStates shows card1_2_bg, and every other reported position shows card1_bg.
 */
package com.brarodex.app.txl.activity.persioncenter;

import com.brarodex.a.framework.widget.drawer.DrawerLayoutC;
import com.brarodex.a.framework.widget.drawer.OnDrawerPositionListener;
import com.brarodex.quanquan.R;

final class PersionCenterDrawerListener implements OnDrawerPositionListener {
	final PersionCenterHomePageActivity activity;

	PersionCenterDrawerListener(final PersionCenterHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositionChanged(int position) {
		if (DrawerLayoutC.positionStates[1] == position) {
			activity.drawerBg.setBackgroundResource(R.drawable.card1_2_bg);
		} else {
			activity.drawerBg.setBackgroundResource(R.drawable.card1_bg);
		}
	}
}
