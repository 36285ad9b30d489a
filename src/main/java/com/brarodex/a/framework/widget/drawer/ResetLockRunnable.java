/*
 * Clears the animating flag of the drawer held by a DrawerAnimationListener. That listener posts
 * it at animation start to run after the duration.
 */
package com.brarodex.a.framework.widget.drawer;

final class ResetLockRunnable implements Runnable {
    final DrawerAnimationListener animationListener;

    ResetLockRunnable(DrawerAnimationListener drawerAnimationListener) {
        animationListener = drawerAnimationListener;
    }

    @Override
    public final void run() {
        animationListener.drawer.animating = false;
    }
}
