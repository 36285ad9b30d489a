/*
 * Runnable that scrolls a HorizontalScrollView by 2 px every 30 ms on the given Handler, reposting
 * itself until stopped. When scrolling forward it wraps to 0 once scrollX reaches contentWidth
 * minus the view width.
 */
package com.brarodex.a.framework.widget.scroll;

import android.os.Handler;
import android.widget.HorizontalScrollView;

public final class AutoScroller implements Runnable {
	Handler handler = null;
	HorizontalScrollView scrollView = null;
	private static final int ANIMATE_INTERVAL = 30;
	private static final int ANIMATE_SPEED = 2;
	private int direction = 1;
	private boolean paused = true;
	private int position;
	int contentWidth;

	public AutoScroller(Handler handler, HorizontalScrollView scrollView,
			int contentWidth) {
		this.handler = handler;
		this.scrollView = scrollView;
		this.contentWidth = contentWidth;
	}

	public final void start() {
		paused = false;
		// Removing pending callbacks before posting keeps repeated start calls from queuing a
		// second runner that would double the speed.
		handler.removeCallbacks(this);
		handler.post(this);
	}

	public final void stop() {
		// This only sets the flag, so the next run still moves one step, then returns without
		// reposting.
		paused = true;
	}

	@Override
	public final void run() {
		// position is kept here rather than read back from the view; direction 0 steps backward
		// with an instant scrollTo.
		if (direction == 0) {
			position -= ANIMATE_SPEED;
			scrollView.scrollTo(position, 0);
			if (paused) {
				return;
			}
		} else {
			position += ANIMATE_SPEED;
			scrollView.smoothScrollTo(position, 0);
			if (paused) {
				return;
			}
			// Wrap back to the start once the end of the content is reached
			if (scrollView.getScrollX() >= (contentWidth - scrollView
					.getWidth())) {
				position = 0;
				scrollView.smoothScrollTo(position, 0);
			}
		}
		handler.postDelayed(this, ANIMATE_INTERVAL);
	}

}
