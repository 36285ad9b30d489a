/*
 * Single-method callback taking an int state, shaped like OnDrawerPositionListener.
 */
package com.brarodex.a.framework.widget.drawer;

public interface OnPositionChangedListener {

    void onPositionChanged(int state);
}
