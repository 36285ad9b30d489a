/*
 * Enumeration of four edges, horizontal and vertical, for drawer placement.
 */
package com.brarodex.a.framework.widget.drawer;

public enum DrawerSide {
    left, top, right, bottom
}
