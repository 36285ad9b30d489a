/*
 * Hides MoveContactActivity's overlayText, the letter bubble that SideIndexListener shows when a
 * side-index letter is picked.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class HideOverlayRunnable implements Runnable {
		
		final MoveContactActivity activity;
		
		HideOverlayRunnable(MoveContactActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void run() {
			this.activity.overlayText.setVisibility(View.GONE);
		}
	}
