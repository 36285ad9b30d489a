/*
 * Finishes a horizontal slide of a DrawerLayoutB. When the animation ends, the drawer's state
 * flips between STATES[0] and STATES[1]. Its RelativeLayout margins are then rewritten to hold the
 * new position, and its listener gets the new state. The animating flag set at start is cleared at
 * the end, and again by a ResetLockRunnable posted for the animation's duration.
 */
package com.brarodex.a.framework.widget.drawer;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class DrawerAnimationListener implements Animation.AnimationListener {
    final DrawerLayoutB drawer;

    DrawerAnimationListener(DrawerLayoutB drawerLayoutB) {
        drawer = drawerLayoutB;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The lock is released first. clearAnimation then removes the finished translation, so
        // only the margins set below decide where the view is drawn.
        drawer.animating = false;
        drawer.clearAnimation();
        // An edge other than left or right falls to default, which changes neither margins nor
        // state and sends no callback.
        switch (drawer.edge) {
            case left: {
                // STATES[1] becomes STATES[0] with zero margins. The other case shifts the
                // view by width - margin: width 300 and margin 60 give leftMargin -240, leaving 60
                // px in the parent.
                if (DrawerLayoutB.STATES[1] == drawer.state) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawer.getLayoutParams();
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    drawer.setLayoutParams(params);
                    drawer.state = DrawerLayoutB.STATES[0];
                } else if (DrawerLayoutB.STATES[0] == drawer.state) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawer.getLayoutParams();
                    params.leftMargin = -(int) (drawer.getWidth() - drawer.margin);
                    params.rightMargin = (int) (drawer.getWidth() - drawer.margin);
                    drawer.setLayoutParams(params);
                    drawer.state = DrawerLayoutB.STATES[1];
                }

                // This runs even when state matched neither STATES entry, and the listener then
                // receives the unchanged state.
                if (drawer.listener != null) {
                    drawer.listener.onPositionChanged(drawer.state);
                }
                break;
            }
            case right: {
                // This mirrors the left case: width 300 and margin 60 give leftMargin 240 and
                // rightMargin -240. The view moves right and its first 60 px stay inside the
                // parent.
                if (DrawerLayoutB.STATES[1] == drawer.state) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawer.getLayoutParams();
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    drawer.setLayoutParams(params);
                    drawer.state = DrawerLayoutB.STATES[0];
                } else if (DrawerLayoutB.STATES[0] == drawer.state) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawer.getLayoutParams();
                    params.leftMargin = (int) (drawer.getWidth() - drawer.margin);
                    params.rightMargin = -(int) (drawer.getWidth() - drawer.margin);
                    drawer.setLayoutParams(params);
                    drawer.state = DrawerLayoutB.STATES[1];
                }
                if (drawer.listener != null) {
                    drawer.listener.onPositionChanged(drawer.state);
                }
                break;
            }
            default:
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        drawer.animating = true;
        // new Handler() binds to the calling thread's looper. A durationSeconds of 0.2 gives a 200
        // ms delay, after which the flag is cleared whether or not onAnimationEnd has run.
        new Handler().postDelayed(new ResetLockRunnable(this), (long) (1000 * drawer.durationSeconds));
    }
}
