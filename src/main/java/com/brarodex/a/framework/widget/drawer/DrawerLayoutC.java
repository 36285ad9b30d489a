/*
 * Vertical drawer that the user drags up or down inside a RelativeLayout parent, sliding from the
 * top or bottom edge chosen by side. positionStates[0] means fully shown at the parent's top
 * padding; positionStates[1] means pushed out so only offset pixels remain visible. Touch moves
 * reposition it with layout(). On release, the fling direction or the current position picks the
 * target, and animateToState flips state at once and runs a TranslateAnimation. Its
 * VerticalAnimationListener later fixes the margins and notifies positionListener.
 * onInterceptTouchEvent claims vertical drags from children, and dispatchTouchEvent feeds each
 * ACTION_DOWN to onTouchEvent so that a claimed drag knows its start point.
 */
package com.brarodex.a.framework.widget.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.brarodex.a.framework.widget.extend.BaseLinearLayout;

public class DrawerLayoutC extends BaseLinearLayout {

    /**
     * Index 0 is the fully shown position and index 1 the collapsed one. Both values come from the
     * static block at the end.
     */
    public static final int[] positionStates;
    public static final String[] interpolatorNames;
    private String tag = "DrawerLayoutB";
    /**
     * Multiplied by 1000 and truncated, so 0.2 gives a 200 ms animation.
     */
    private float durationSeconds = 0.2F;

    /**
     * Pixels of the drawer that stay inside the parent when collapsed; used by the translations,
     * clamps, snap thresholds and VerticalAnimationListener's margins.
     */
    float offset = 0.0F;
    /**
     * Set by VerticalAnimationListener at animation start and cleared at its end. While it is
     * true, animateToState does nothing and onTouchEvent declines events.
     */
    boolean animating = false;
    public VerticalSide side = VerticalSide.top;
    private int parentPaddingTop = 0;
    private int parentPaddingBottom = 0;
    /**
     * Cached on first layout. The parent must be a RelativeLayout, or the cast in onLayout throws
     * ClassCastException.
     */
    private RelativeLayout parentLayout = null;
    /**
     * Updated as soon as an animation starts, so during a slide it already names the destination.
     */
    int state = positionStates[0];
    private boolean enabled = true;
    private String interpolatorName = interpolatorNames[3];
    /**
     * Raw screen y of the touch-down and of the previous move. deltaY is previous minus current,
     * so it is positive when the finger moves up.
     */
    float downY = 0;
    float lastY = 0;
    float deltaY;
    /**
     * Kept apart from interceptVelocityTracker, so recycling that one in the intercept path leaves
     * the drag's measurement here intact.
     */
    VelocityTracker touchVelocityTracker;
    OnDrawerPositionListener positionListener;
    /**
     * Pixels per second, because every velocity is computed with units of 1000.
     */
    float minFlingVelocity = 100;
    private static int[] gestureStates;
    /**
     * gestureStates 0, 1 and 2 stand for no direction, horizontal and vertical, as set in
     * onInterceptTouchEvent.
     */
    private int gesture = gestureStates[0];
    private VelocityTracker interceptVelocityTracker;
    private float xVelocity = 0;
    private float yVelocity = 0;
    private float velocityThreshold = 100;


    public DrawerLayoutC(Context context, AttributeSet attrs) {super(context, attrs);}

    public final int getState() {return state;}

    public final void setOffset(float offset) {this.offset = offset;}

    @Override
    public final void onInit(Context context) {}

    public final void setPositionListener(OnDrawerPositionListener positionListener) {this.positionListener = positionListener;}

    /**
     * Toggles away from the position in state. It builds the translation to the other position,
     * starts it, and writes the destination into state before the animation runs. A caller that
     * wants a given end therefore sets state to the opposite value first. Example, side top,
     * height 400, offset 50, top 0, padding 0: state 0 translates by -350 and leaves 50 px
     * showing.
     */
    public final void animateToState() {
        if (!animating) {
            switch (side) {
                case top:
                    if (positionStates[0] == state) {
                        // The target is the collapsed top, padding minus (height - offset),
                        // measured from wherever dragging left the view. With top 20 in the
                        // example the distance is -370.
                        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -(getHeight() - offset + getTop() - parentPaddingTop));
                        ta.setDuration((long) (durationSeconds * 1000));
                        if (interpolatorNames[0].equals(interpolatorName)) {
                            ta.setInterpolator(new LinearInterpolator());
                        } else if (interpolatorNames[1].equals(interpolatorName)) {
                            ta.setInterpolator(new BounceInterpolator());
                        } else if (interpolatorNames[2].equals(interpolatorName)) {
                            ta.setInterpolator(new AccelerateInterpolator());
                        } else if (interpolatorNames[3].equals(interpolatorName)) {
                            ta.setInterpolator(new DecelerateInterpolator());
                        } else {
                            ta.setInterpolator(new LinearInterpolator());
                        }
                        ta.setAnimationListener(new VerticalAnimationListener(this));
                        startAnimation(ta);
                        state = positionStates[1];
                    } else if (positionStates[1] == state) {
                        // Moves the top back to the parent's top padding, which is the fully shown
                        // position. The bottom side uses the same translation.
                        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -getTop() + parentPaddingTop);
                        ta.setDuration((long) (durationSeconds * 1000));
                        if (interpolatorNames[0].equals(interpolatorName)) {
                            ta.setInterpolator(new LinearInterpolator());
                        } else if (interpolatorNames[1].equals(interpolatorName)) {
                            ta.setInterpolator(new BounceInterpolator());
                        } else if (interpolatorNames[2].equals(interpolatorName)) {
                            ta.setInterpolator(new AccelerateInterpolator());
                        } else if (interpolatorNames[3].equals(interpolatorName)) {
                            ta.setInterpolator(new DecelerateInterpolator());
                        } else {
                            ta.setInterpolator(new LinearInterpolator());
                        }
                        ta.setAnimationListener(new VerticalAnimationListener(this));
                        startAnimation(ta);
                        state = positionStates[0];
                    }
                    break;
                case bottom:
                    if (positionStates[0] == state) {
                        // Moves the top to parent height minus offset minus bottom padding: parent
                        // 800, top 0, offset 50 and padding 0 give 750.
                        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, parentLayout.getHeight() - getTop() - offset - parentPaddingBottom);
                        ta.setDuration((long) (durationSeconds * 1000));
                        if (interpolatorNames[0].equals(interpolatorName)) {
                            ta.setInterpolator(new LinearInterpolator());
                        } else if (interpolatorNames[1].equals(interpolatorName)) {
                            ta.setInterpolator(new BounceInterpolator());
                        } else if (interpolatorNames[2].equals(interpolatorName)) {
                            ta.setInterpolator(new AccelerateInterpolator());
                        } else if (interpolatorNames[3].equals(interpolatorName)) {
                            ta.setInterpolator(new DecelerateInterpolator());
                        } else {
                            ta.setInterpolator(new LinearInterpolator());
                        }
                        ta.setAnimationListener(new VerticalAnimationListener(this));
                        startAnimation(ta);
                        state = positionStates[1];
                    } else if (positionStates[1] == state) {
                        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -getTop() + parentPaddingTop);
                        ta.setDuration((long) (durationSeconds * 1000));
                        if (interpolatorNames[0].equals(interpolatorName)) {
                            ta.setInterpolator(new LinearInterpolator());
                        } else if (interpolatorNames[1].equals(interpolatorName)) {
                            ta.setInterpolator(new BounceInterpolator());
                        } else if (interpolatorNames[2].equals(interpolatorName)) {
                            ta.setInterpolator(new AccelerateInterpolator());
                        } else if (interpolatorNames[3].equals(interpolatorName)) {
                            ta.setInterpolator(new DecelerateInterpolator());
                        } else {
                            ta.setInterpolator(new LinearInterpolator());
                        }
                        ta.setAnimationListener(new VerticalAnimationListener(this));
                        startAnimation(ta);
                        state = positionStates[0];
                    }
                    break;
            }
        }
    }

    @Override
    public final void onShow() {}

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Normal dispatch runs first. On ACTION_DOWN, onTouchEvent is also called directly, so
        // downY, lastY and the tracker are set even when a child takes the down and
        // onInterceptTouchEvent claims the drag later.
        boolean result = super.dispatchTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchEvent(event);
                break;
        }
        return result;
    }

    @Override
    public final void onHide() {}

    @Override
    public final void onOpen() {}

    @Override
    public final void onClose() {}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        super.onInterceptTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture reuses a surviving tracker or obtains one, and resets the
                // direction to undecided.
                if (null == interceptVelocityTracker) {
                    interceptVelocityTracker = VelocityTracker.obtain();
                } else {
                    interceptVelocityTracker.clear();
                }
                interceptVelocityTracker.addMovement(event);
                gesture = gestureStates[0];
                break;
            case MotionEvent.ACTION_MOVE:
                if (null != interceptVelocityTracker) {
                    interceptVelocityTracker.addMovement(event);
                    // Velocities are in px/s and are compared as absolute values against
                    // velocityThreshold. For example, x 50 and y 300 count as vertical, and equal
                    // values leave the gesture undecided.
                    interceptVelocityTracker.computeCurrentVelocity(1000);
                    xVelocity = Math.abs(interceptVelocityTracker.getXVelocity());
                    yVelocity = Math.abs(interceptVelocityTracker.getYVelocity());
                }
                if (xVelocity > yVelocity && xVelocity > velocityThreshold) {
                    // x
                    gesture = gestureStates[1];
                } else if (xVelocity < yVelocity && yVelocity > velocityThreshold) {
                    // y
                    gesture = gestureStates[2];
                } else {
                    gesture = gestureStates[0];
                }
                break;
            case MotionEvent.ACTION_UP:
                if (null != interceptVelocityTracker) {
                    interceptVelocityTracker.recycle();
                    interceptVelocityTracker = null;
                }
                gesture = gestureStates[0];
                break;
            case MotionEvent.ACTION_CANCEL:
                if (null != interceptVelocityTracker) {
                    interceptVelocityTracker.recycle();
                    interceptVelocityTracker = null;
                }
                gesture = gestureStates[0];
                break;
            default:
                // Other actions, such as a second pointer going down, release the tracker but keep
                // gesture. Later moves then reuse the last computed velocities until the next
                // ACTION_DOWN.
                if (null != interceptVelocityTracker) {
                    interceptVelocityTracker.recycle();
                    interceptVelocityTracker = null;
                }
                break;
        }
        // only vertical gestures are taken over from the children
        return gestureStates[2] == gesture;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The parent is read once and kept, while its padding is reread on every layout pass.
        if (null == parentLayout) {
            parentLayout = (RelativeLayout) getParent();
        }
        if (null != parentLayout) {
            parentPaddingTop = ((RelativeLayout) getParent()).getPaddingTop();
            parentPaddingBottom = ((RelativeLayout) getParent()).getPaddingBottom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or animating leaves the event unclaimed, so no drag
        // starts during a slide.
        if (!enabled) return false;
        if (animating) return false;
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The tracker is created only if none exists. A down that arrives twice, directly
                // and through dispatch, therefore adds its movement once.
                if (null == touchVelocityTracker) {
                    touchVelocityTracker = VelocityTracker.obtain();
                    touchVelocityTracker.addMovement(event);
                }

                // Raw coordinates are screen-based, so they stay steady while layout() moves this
                // view under the finger.
                downY = event.getRawY();
                lastY = downY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (null != touchVelocityTracker) {
                    touchVelocityTracker.addMovement(event);
                    touchVelocityTracker.computeCurrentVelocity(1000);
                }
                float y = event.getRawY();
                // A finger moving down 10 px gives deltaY -10, which the final layout call turns
                // into a 10 px downward move.
                deltaY = lastY - y;
                lastY = y;

                // clamp the drawer at its fully open and fully closed positions
                switch (side) {
                    case top:
                        // At or below the top padding the drawer is fully shown, so a downward
                        // move pins it there. An upward move breaks out to the free move.
                        if (getTop() >= parentPaddingTop) {
                            if (deltaY < 0) {
                                layout(getLeft(), parentPaddingTop, getRight(), parentPaddingTop + getHeight());
                                return true;
                            }
                            break;
                        }
                        // Collapsed bound: with height 400, offset 50 and padding 0, the top is
                        // -350 and the bottom 50, and further upward moves are pinned there.
                        if (getTop() <= -(getHeight() - offset - parentPaddingTop)) {
                            if (deltaY > 0) {
                                layout(getLeft(), -(int) (getHeight() - offset - parentPaddingTop), getRight(), (int) (offset + parentPaddingTop));
                                return true;
                            }
                        }
                        break;
                    case bottom:
                        // The bottom side mirrors this. At or above the padding, upward moves are
                        // pinned; at height - offset + padding (350 in the example), downward
                        // moves are pinned.
                        if (getTop() <= parentPaddingTop) {
                            if (deltaY > 0) {
                                layout(getLeft(), parentPaddingTop, getRight(), getHeight() + parentPaddingTop);
                                return true;
                            }
                            break;
                        }
                        if (getTop() >= getHeight() - offset + parentPaddingTop) {
                            if (deltaY < 0) {
                                layout(getLeft(), (int) (getHeight() - offset + parentPaddingTop), getRight(), (int) (getHeight() * 2 - offset + parentPaddingTop));
                                return true;
                            }
                        }
                        break;
                }
                // Free move by the truncated delta. A move that starts inside the bounds is
                // applied whole, so the view can pass a bound by one step until the next move in
                // that direction pins it. A fractional delta such as 2.7 moves only 2 px.
                layout(getLeft(), getTop() - (int) deltaY, getRight(), getBottom() - (int) deltaY);
                break;
            }
            default: {
                // Every action other than down and move ends the drag. The speed is the y velocity
                // last computed during a move, or 0 when no tracker exists.
                float currentSpeed = 0;
                if (null != touchVelocityTracker) {
                    currentSpeed = touchVelocityTracker.getYVelocity();
                    touchVelocityTracker.recycle();
                    touchVelocityTracker = null;
                }
                // A fast release is decided by direction from the down point. On the top side,
                // upward collapses and downward opens; on the bottom side, downward collapses and
                // upward opens.
                if (Math.abs(currentSpeed) > minFlingVelocity) {
                    float moveY = event.getRawY() - downY;
                    switch (side) {
                        case top:
                            if (moveY > 0) {
                                break;
                            } else if (moveY < 0) {
                                // Setting positionStates[0] first makes animateToState slide from
                                // shown to collapsed, and the same pattern is used throughout this
                                // method.
                                state = positionStates[0];
                                animateToState();
                                return true;
                            } else {
                                // With no net movement, the same midpoint rule as a slow release
                                // decides.
                                if (getBottom() > (getHeight() - offset) / 2 + offset + parentPaddingTop) {
                                    break;
                                }
                                state = positionStates[0];
                                animateToState();
                                return true;
                            }
                        case bottom:
                            if (moveY > 0) {
                                state = positionStates[0];
                                animateToState();
                                return true;
                            } else if (moveY < 0) {
                                break;
                            } else {
                                if (getTop() > (getHeight() - offset) / 2 + parentPaddingTop) {
                                    state = positionStates[0];
                                    animateToState();
                                    return true;
                                }
                                state = positionStates[1];
                                animateToState();
                                return true;
                            }
                        default:
                    }
                } else {
                    switch (side) {
                        case top:
                            // The midpoint of travel is (height - offset) / 2 + offset + padding.
                            // Height 400, offset 50 and padding 0 give 225, so a bottom edge at
                            // 300 opens and one at 200 collapses.
                            if (getBottom() > (getHeight() - offset) / 2 + offset + parentPaddingTop) {
                                break;
                            } else {
                                state = positionStates[0];
                                animateToState();
                                return true;
                            }
                        case bottom:
                            // The bottom side uses (height - offset) / 2 + padding, 175 in the
                            // example, so a top at 250 collapses and one at 100 opens.
                            if (getTop() > (getHeight() - offset) / 2 + parentPaddingTop) {
                                state = positionStates[0];
                                animateToState();
                                return true;
                            } else {
                                break;
                            }
                        default:
                    }
                }
                // Every path that breaks out of the switches ends here, and state 1 makes
                // animateToState slide to the fully shown position.
                state = positionStates[1];
                animateToState();
                break;
            }
        }

        return true;
    }

    static {
        // Runs at class initialization, before any constructor, so the initializers of state,
        // interpolatorName and gesture can index these arrays.
        positionStates = new int[]{0, 1};
        interpolatorNames = new String[]{"line", "bounce", "accelerate", "decelerate"};
        gestureStates = new int[]{0, 1, 2};
    }
}
