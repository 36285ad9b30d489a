package com.brarodex.a.txl.common.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * The caller's card shown over the phone screen during a call: one floating window at a time,
 * added with show, dragged up and down by handleTouch, removed with hide.
 */
public final class CallingViewController {

	private static WindowManager windowManager;
	private static View shownView;
	private static WindowManager.LayoutParams params;
	private static float lastY;

	public static void show(Context context, View view) {
		hide(context);
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.format = PixelFormat.TRANSLUCENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.TOP;
		windowManager.addView(view, params);
		shownView = view;
	}

	public static void hide(Context context) {
		if (shownView != null) {
			windowManager.removeView(shownView);
			shownView = null;
		}
	}

	/** Moves the card with the finger. */
	public static void handleTouch(MotionEvent event) {
		if (shownView == null) {
			return;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			params.y += (int) (event.getRawY() - lastY);
			lastY = event.getRawY();
			windowManager.updateViewLayout(shownView, params);
			break;
		default:
			break;
		}
	}
}
