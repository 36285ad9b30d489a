/*
 * Vertical edge a DrawerLayoutC slides from; it selects the animation and clamp math.
 */
package com.brarodex.a.framework.widget.drawer;

public enum VerticalSide {
    top, bottom
}
