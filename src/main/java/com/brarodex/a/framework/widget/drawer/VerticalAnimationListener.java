/*
 * Completes a DrawerLayoutC slide. The drawer's state already names the destination when the
 * animation starts, so onAnimationEnd turns it into RelativeLayout margins for the top or bottom
 * side. It then clears the animating flag and reports the state to positionListener.
 * onAnimationStart sets the flag that makes animateToState and onTouchEvent ignore input during
 * the slide.
 */
package com.brarodex.a.framework.widget.drawer;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class VerticalAnimationListener implements Animation.AnimationListener {
    final DrawerLayoutC drawer;

    VerticalAnimationListener(DrawerLayoutC drawerLayoutC) {
        drawer = drawerLayoutC;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removes the finished translation, so the margins alone place the view and replace any
        // position left by dragging with layout().
        drawer.clearAnimation();
        switch (drawer.side) {
            case top: {
                if (DrawerLayoutC.positionStates[0] == drawer.state) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawer.getLayoutParams();
                    params.topMargin = 0;
                    params.bottomMargin = 0;
                    drawer.setLayoutParams(params);
                } else if (DrawerLayoutC.positionStates[1] == drawer.state) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawer.getLayoutParams();
                    // Collapsed at the top: height 400 and offset 50 give topMargin -350 and
                    // bottomMargin 350, leaving 50 px showing.
                    params.topMargin = -(int) (drawer.getHeight() - drawer.offset);
                    params.bottomMargin = (int) (drawer.getHeight() - drawer.offset);
                    drawer.setLayoutParams(params);
                }
                // Cleared before the callback, so a listener that calls animateToState is not
                // ignored.
                drawer.animating = false;
                if (drawer.positionListener != null) {
                    drawer.positionListener.onPositionChanged(drawer.state);
                }
                break;
            }
            case bottom: {
                if (DrawerLayoutC.positionStates[0] == drawer.state) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawer.getLayoutParams();
                    params.topMargin = 0;
                    params.bottomMargin = 0;
                    drawer.setLayoutParams(params);
                } else if (DrawerLayoutC.positionStates[1] == drawer.state) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawer.getLayoutParams();
                    // Collapsed at the bottom: the same numbers give topMargin 350, pushing all
                    // but 50 px down.
                    params.topMargin = (int) (drawer.getHeight() - drawer.offset);
                    params.bottomMargin = -(int) (drawer.getHeight() - drawer.offset);
                    drawer.setLayoutParams(params);
                }
                drawer.animating = false;
                if (drawer.positionListener != null) {
                    drawer.positionListener.onPositionChanged(drawer.state);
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
    }
}
