/*
 * Horizontal slide-out drawer that lives inside a RelativeLayout parent and is opened or closed by
 * touch on the left or right edge. onLayout caches the parent and its side paddings, which every
 * position calculation uses. onInterceptTouchEvent takes fast horizontal swipes from children, and
 * dispatchTouchEvent also forwards each ACTION_DOWN. onTouchEvent then moves the view with
 * layout() while dragging and, on release, sets state from fling direction or the halfway point.
 * animateToState turns that state into a TranslateAnimation whose end is handed to a
 * DrawerAnimationListener. Top and bottom edges fall into empty cases throughout.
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

public class DrawerLayoutB extends BaseLinearLayout {
	private String tag = "DrawerLayoutB";
	/**
	 * animateToState multiplies this by 1000, so 0.2f gives a 200 ms animation.
	 */
	float durationSeconds = 0.2f;
	/**
	 * Pixels of drawer left showing past the parent padding when closed; see the closed-target
	 * example in animateToState.
	 */
	float margin = 0f;
	/**
	 * While true, onTouchEvent returns false and both settleState and animateToState return at
	 * once.
	 */
	boolean animating = false;
	public DrawerSide edge = DrawerSide.left;
	private int paddingLeft = 0;
	private int paddingRight = 0;
	private RelativeLayout parentLayout = null;
	public static final int[] STATES = { 0, 1 }; // 0 = closed, 1 = open
	int state = STATES[0];
	private boolean enabled = true;
	/**
	 * INTERPOLATOR_NAMES is static, so it is already filled when this instance field reads it,
	 * even though it is declared below.
	 */
	private String interpolatorName = INTERPOLATOR_NAMES[3];
	public static final String[] INTERPOLATOR_NAMES = { "line", "bounce",
			"accelerate", "decelerate" };

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// The cast means any parent other than a RelativeLayout throws ClassCastException on the
		// first layout pass.
		if (parentLayout == null)
			parentLayout = (RelativeLayout) this.getParent();

		// Paddings are re-read on every layout pass, so padding changes on the parent are picked
		// up.
		if (parentLayout != null) {
			paddingLeft = ((RelativeLayout) this.getParent()).getPaddingLeft();
			paddingRight = ((RelativeLayout) this.getParent())
					.getPaddingRight();
		}
	}

	OnPositionChangedListener listener;

	public final int getState() {
		return state;
	}

	public final void setMargin(final float f) {
		margin = f;
	}

	public final void setListener(final OnPositionChangedListener p) {
		listener = p;
	}

	/**
	 * The lifecycle callbacks do nothing in this class.
	 */
	@Override
	public final void onInit(final Context c) {
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onOpen() {
	}

	@Override
	public final void onClose() {
	}

	public final void setEdge(DrawerSide d) {
		edge = d;
	}

	/**
	 * Applies the current state without animating by calling the listener's end handler directly
	 * with a null Animation. On the left edge state is kept as is; on the right edge it is flipped
	 * first, so 0 becomes 1 and 1 becomes 0.
	 */
	public final void settleState() {
		if (animating) {
			return;
		}

		switch (this.edgeIndexMap()[edge.ordinal()]) {
		case 1:
			if (STATES[0] == state) {

				final DrawerAnimationListener listener1 = new DrawerAnimationListener(
						this);
				listener1.onAnimationEnd(null);

			} else if (STATES[1] == state) {
				final DrawerAnimationListener listener = new DrawerAnimationListener(
						this);
				listener.onAnimationEnd(null);

			}
			break;
		case 2:
			break;
		case 3:
			if (STATES[0] == state) {
				state = STATES[1];
				final DrawerAnimationListener listener1 = new DrawerAnimationListener(
						this);
				listener1.onAnimationEnd(null);

			} else if (STATES[1] == state) {
				state = STATES[0];
				final DrawerAnimationListener listener = new DrawerAnimationListener(
						this);
				listener.onAnimationEnd(null);

			}

			break;
		case 4:
			break;
		}

	}

	/**
	 * Callers set state first, as onTouchEvent does. TranslateAnimation offsets are relative to
	 * the view's current place, so each target below is worked out from getLeft().
	 */
	public final void animateToState() {

		if (animating) {
			return;
		}

		switch (this.edgeIndexMap()[edge.ordinal()]) {
		case 1:
			if (STATES[0] == state) {

				// The closed target ends at left = paddingLeft - width + margin. For example,
				// width 300, margin 40, left 0 and paddingLeft 0 give toX -260, leaving 40 px
				// visible.
				final TranslateAnimation a1 = new TranslateAnimation(0, -(this
						.getWidth()
						- margin + this.getLeft() - paddingLeft), 0, 0);

				a1.setDuration((long) (durationSeconds * 1000.0f));

				// An unknown interpolator name falls back to linear; the default name is
				// decelerate.
				if (INTERPOLATOR_NAMES[0].equals(interpolatorName)) {
					a1.setInterpolator(new LinearInterpolator());
				} else if (INTERPOLATOR_NAMES[1].equals(interpolatorName)) {
					a1.setInterpolator(new BounceInterpolator());
				} else if (INTERPOLATOR_NAMES[2].equals(interpolatorName)) {
					a1.setInterpolator(new AccelerateInterpolator());
				} else if (INTERPOLATOR_NAMES[3].equals(interpolatorName)) {
					a1.setInterpolator(new DecelerateInterpolator());
				} else {
					a1.setInterpolator(new LinearInterpolator());
				}

				a1.setAnimationListener(new DrawerAnimationListener(this));

				this.startAnimation(a1);

			} else if (STATES[1] == state) {

				// The open target ends at left = paddingLeft; for example, left -260 with
				// paddingLeft 0 gives toX 260.
				final TranslateAnimation a1 = new TranslateAnimation(0,
						-this.getLeft() + paddingLeft, 0, 0);

				a1.setDuration((long) (durationSeconds * 1000.0f));

				if (INTERPOLATOR_NAMES[0].equals(interpolatorName)) {
					a1.setInterpolator(new LinearInterpolator());
				} else if (INTERPOLATOR_NAMES[1].equals(interpolatorName)) {
					a1.setInterpolator(new BounceInterpolator());
				} else if (INTERPOLATOR_NAMES[2].equals(interpolatorName)) {
					a1.setInterpolator(new AccelerateInterpolator());
				} else if (INTERPOLATOR_NAMES[3].equals(interpolatorName)) {
					a1.setInterpolator(new DecelerateInterpolator());
				} else {
					a1.setInterpolator(new LinearInterpolator());
				}

				a1.setAnimationListener(new DrawerAnimationListener(this));
				this.startAnimation(a1);
			}
			break;

		case 2:
			break;

		case 3:
			if (STATES[0] == state) {

				// The right-edge closed target ends at left = parent width - margin -
				// paddingRight. For example, parent 400, left 0, margin 40 and paddingRight 0 give
				// toX 360. parentLayout is set only in onLayout, so this needs a completed layout
				// pass.
				final TranslateAnimation a1 = new TranslateAnimation(
						0,
						this.parentLayout.getWidth() - getLeft() - margin
								- paddingRight, 0, 0);

				a1.setDuration((long) (durationSeconds * 1000.0f));

				if (INTERPOLATOR_NAMES[0].equals(interpolatorName)) {
					a1.setInterpolator(new LinearInterpolator());
				} else if (INTERPOLATOR_NAMES[1].equals(interpolatorName)) {
					a1.setInterpolator(new BounceInterpolator());
				} else if (INTERPOLATOR_NAMES[2].equals(interpolatorName)) {
					a1.setInterpolator(new AccelerateInterpolator());
				} else if (INTERPOLATOR_NAMES[3].equals(interpolatorName)) {
					a1.setInterpolator(new DecelerateInterpolator());
				} else {
					a1.setInterpolator(new LinearInterpolator());
				}

				a1.setAnimationListener(new DrawerAnimationListener(this));

				this.startAnimation(a1);

			} else if (STATES[1] == state) {

				// This is the same open target as the left edge: slide until left equals
				// paddingLeft.
				final TranslateAnimation a1 = new TranslateAnimation(0,
						-this.getLeft() + paddingLeft, 0, 0);

				a1.setDuration((long) (durationSeconds * 1000.0f));

				if (INTERPOLATOR_NAMES[0].equals(interpolatorName)) {
					a1.setInterpolator(new LinearInterpolator());
				} else if (INTERPOLATOR_NAMES[1].equals(interpolatorName)) {
					a1.setInterpolator(new BounceInterpolator());
				} else if (INTERPOLATOR_NAMES[2].equals(interpolatorName)) {
					a1.setInterpolator(new AccelerateInterpolator());
				} else if (INTERPOLATOR_NAMES[3].equals(interpolatorName)) {
					a1.setInterpolator(new DecelerateInterpolator());
				} else {
					a1.setInterpolator(new LinearInterpolator());
				}

				a1.setAnimationListener(new DrawerAnimationListener(this));

				this.startAnimation(a1);
			}
			break;

		case 4:
			break;
		}

	}

	public DrawerLayoutB(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	VelocityTracker touchTracker;
	/**
	 * Raw-x change between the last two moves, positive when the finger moves left.
	 */
	float deltaX;
	/**
	 * Raw screen x at ACTION_DOWN; raw coordinates do not shift while this view moves itself with
	 * layout().
	 */
	float downX = 0;

	float lastX = 0;
	/**
	 * Release speed in px/s, because of computeCurrentVelocity(1000), above which drag direction
	 * decides the state instead of the halfway test.
	 */
	float velocityThreshold = 100;

	private static int[] edgeIndexCache = null;

	// Maps each drawer side to the case number used in the switches above
	private static int[] edgeIndexMap() {
		// Built once and shared by every instance. Each slot is set in its own try, so a missing
		// enum constant leaves that slot 0, which matches no case.
		if (edgeIndexCache == null) {
			edgeIndexCache = new int[DrawerSide.values().length];
			try {
				edgeIndexCache[DrawerSide.bottom.ordinal()] = 4;
			} catch (final NoSuchFieldError e) {
			}
			try {
				edgeIndexCache[DrawerSide.left.ordinal()] = 1;
			} catch (final NoSuchFieldError e) {
			}
			try {
				edgeIndexCache[DrawerSide.right.ordinal()] = 3;
			} catch (final NoSuchFieldError e) {
			}
			try {
				edgeIndexCache[DrawerSide.top.ordinal()] = 2;
			} catch (final NoSuchFieldError e) {
			}
		}
		return edgeIndexCache;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false when disabled or mid-animation leaves the gesture unconsumed, so no drag
		// starts.
		if (!enabled) {
			return false;
		}

		if (animating) {
			return false;
		}

		super.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// A DOWN can arrive twice, once from normal dispatch and once from
			// dispatchTouchEvent's forwarding, and this null check keeps a single tracker.
			if (touchTracker == null) {
				touchTracker = VelocityTracker.obtain();
				touchTracker.addMovement(event);
			}

			downX = event.getRawX();

			lastX = downX;
			break;

		case MotionEvent.ACTION_MOVE:

			if (touchTracker != null) {
				touchTracker.addMovement(event);
				touchTracker.computeCurrentVelocity(1000);
			}

			final float xPos = event.getRawX();

			// For example, lastX 200 and a new x of 190 give deltaX 10, so the view shifts 10 px
			// left at the end of this case.
			deltaX = lastX - xPos;

			lastX = xPos;

			switch (this.edgeIndexMap()[edge.ordinal()]) {

			case 1:

				// When the left-edge drawer is fully open, a rightward move (deltaX < 0) pins left
				// at paddingLeft and returns before the general shift, so it cannot overshoot.
				if (getLeft() >= paddingLeft) {

					if (deltaX < 0) {
						this.layout(paddingLeft, getTop(), paddingLeft
								+ getWidth(), getBottom());
						return true;
					}

				} else if (getLeft() <= -(getWidth() - margin - paddingLeft)) {

					// When it is fully closed (left at paddingLeft - width + margin) and moving
					// left, it is pinned at the closed place.
					if (deltaX > 0) {
						this.layout(-(int) (getWidth() - margin - paddingLeft),
								getTop(), (int) (margin + paddingLeft),
								getBottom());
						return true;
					}

				}

				break;
			case 2:

				break;
			case 3:

				// When the right-edge drawer is fully open and moving left, it is pinned at
				// paddingLeft.
				if (getLeft() <= paddingLeft) {

					if (deltaX > 0) {

						this.layout(paddingLeft, getTop(),
								getWidth() + paddingLeft, getBottom());

						return true;
					}

				} else if (getLeft() >= getWidth() - margin + paddingLeft) {

					// At or beyond width - margin + paddingLeft and moving right, the drawer is
					// pinned there.
					if (deltaX < 0) {

						this.layout(
								(int) (getWidth() - margin + paddingLeft),
								getTop(),
								(int) (getWidth() * 2 - margin + paddingLeft),
								getBottom());
						return true;
					}

				}

				break;
			case 4:

				break;
			}

			// General drag: both sides shift by deltaX, truncated to int, so the width stays
			// unchanged.
			this.layout(getLeft() - (int) deltaX, getTop(),
					getRight() - (int) deltaX, getBottom());

			break;

		// Every other action, including ACTION_UP and ACTION_CANCEL, ends the drag and settles the
		// drawer.
		default:
			float xVelocity = 0;

			if (touchTracker != null) {
				xVelocity = touchTracker.getXVelocity();
				// Velocity is read before recycling; nulling the field lets the next ACTION_DOWN
				// obtain a fresh tracker.
				touchTracker.recycle();
				touchTracker = null;
			}

			if (Math.abs(xVelocity) > velocityThreshold) {

				// Net drag since ACTION_DOWN. On the left edge a positive value opens and a
				// negative one closes; on the right edge it is the reverse. Zero falls back to the
				// halfway test.
				final float moveDelta = event.getRawX() - downX;

				switch (this.edgeIndexMap()[edge.ordinal()]) {
				case 1:

					if (moveDelta > 0) {

						state = STATES[1];
						animateToState();

					} else if (moveDelta < 0) {

						state = STATES[0];
						animateToState();
					} else {

						// Opens when the right side passes the middle of the travel; width 300,
						// margin 40 and paddingLeft 0 give a threshold of 170.
						if (getRight() > (getWidth() - margin) / 2.0f + margin
								+ paddingLeft) {

							state = STATES[1];
							animateToState();
						} else {

							state = STATES[0];
							animateToState();
						}
					}
					break;
				case 2:
					break;
				case 3:

					if (moveDelta > 0) {

						state = STATES[0];
						animateToState();

					} else if (moveDelta < 0) {

						state = STATES[1];
						animateToState();
					} else {
						// With width 300, margin 40 and paddingLeft 0, the drawer closes when left
						// > 130.
						if (getLeft() > (getWidth() - margin) / 2.0f
								+ paddingLeft) {

							state = STATES[0];
							animateToState();
						} else {

							state = STATES[1];
							animateToState();
						}
					}
					break;
				case 4:
					break;
				}

			} else {

				// A slow release decides from position alone, using the same halfway thresholds as
				// above.
				switch (this.edgeIndexMap()[edge.ordinal()]) {
				case 1:

					if (getRight() > (getWidth() - margin) / 2.0f + margin
							+ paddingLeft) {

						state = STATES[1];
						animateToState();
					} else {

						state = STATES[0];
						animateToState();
					}
					break;
				case 2:
					break;
				case 3:

					if (getLeft() > (getWidth() - margin) / 2.0f + paddingLeft) {

						state = STATES[0];
						animateToState();
					} else {

						state = STATES[1];
						animateToState();
					}
					break;
				case 4:
					break;
				}

			}
		}

		return true;
	}

	// Make sure the drawer also sees ACTION_DOWN when a child handles it
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// If no child consumes the DOWN, normal dispatch already delivers it to onTouchEvent. The
		// extra call's result is ignored and the return value comes from normal dispatch.
		final boolean handled = super.dispatchTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onTouchEvent(event);
			break;
		default:
			break;
		}
		return handled;
	}

	/**
	 * Indexed by NONE, HORIZONTAL and VERTICAL, and each entry equals its index.
	 */
	private static int[] gestureStates = { 0, 1, 2 };
	private int gestureState = gestureStates[0];
	private static final int NONE = 0;
	private static final int HORIZONTAL = 1;
	private static final int VERTICAL = 2;
	private float absXVelocity = 0;
	private float absYVelocity = 0;
	/**
	 * Speed in px/s that the dominant axis must exceed before a gesture is classed as horizontal
	 * or vertical.
	 */
	private float minFlingVelocity = 300;
	private VelocityTracker interceptTracker;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		super.onInterceptTouchEvent(event);

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			if (interceptTracker == null) {
				interceptTracker = VelocityTracker.obtain();
				interceptTracker.addMovement(event);
			}

			gestureState = gestureStates[NONE];
			break;
		case MotionEvent.ACTION_MOVE:

			if (interceptTracker != null) {
				interceptTracker.addMovement(event);
				interceptTracker.computeCurrentVelocity(1000);
				// For example, x 500 and y 200 px/s class the gesture as horizontal, while x 250
				// and y 100 stay NONE because 250 is under minFlingVelocity.
				absXVelocity = Math.abs(interceptTracker.getXVelocity());
				absYVelocity = Math.abs(interceptTracker.getYVelocity());
			}

			if (absXVelocity > absYVelocity
					&& absXVelocity > minFlingVelocity) {
				gestureState = gestureStates[HORIZONTAL];
			} else if (absXVelocity < absYVelocity
					&& absYVelocity > minFlingVelocity) {
				gestureState = gestureStates[VERTICAL];
			} else {
				gestureState = gestureStates[NONE];
			}
			break;
		case MotionEvent.ACTION_UP:

			if (interceptTracker != null) {
				interceptTracker.recycle();
				interceptTracker = null;
			}

			gestureState = gestureStates[NONE];
			break;
		case MotionEvent.ACTION_CANCEL:
			if (interceptTracker != null) {
				interceptTracker.recycle();
				interceptTracker = null;
			}

			gestureState = gestureStates[NONE];
			break;
		default:
			// Other actions, such as extra pointers, drop the tracker, while absXVelocity and
			// absYVelocity keep their last values.
			if (interceptTracker != null) {
				interceptTracker.recycle();
				interceptTracker = null;
			}
		}
		// Only a fast horizontal swipe is taken away from the children
		if (gestureStates[HORIZONTAL] == gestureState) {
			// Returning true makes the framework send children ACTION_CANCEL and route the rest of
			// the gesture to onTouchEvent, which already has downX from the forwarded DOWN.
			return true;
		} else {
			return false;
		}
	}

}
