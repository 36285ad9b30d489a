/*
 * Callback that VerticalAnimationListener invokes with DrawerLayoutC's state after each slide.
 */
package com.brarodex.a.framework.widget.drawer;

public interface OnDrawerPositionListener {

    void onPositionChanged(int state);
}
