/*
 * Draws a vertical strip of '#' followed by A to Z and reports the letter under the finger while
 * it is pressed or dragged. dispatchTouchEvent turns the touch height into an index, shows a
 * highlight background during the gesture and calls the LetterSelectedListener when the index
 * changes. onDraw paints every letter and colors the one at selectedIndex.
 */
package com.brarodex.framework.widget.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.quanquan.R;

public class LetterNavigator extends View {

	String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	/**
	 * -1 means no letter is highlighted. It is reset on release or cancel, so the next press
	 * always reports its letter.
	 */
	int selectedIndex = -1;
	Paint paint = new Paint();
	boolean touching = false;
	LetterSelectedListener letterListener;

	public LetterNavigator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LetterNavigator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterNavigator(Context context) {
		super(context);
	}

	public final void setLetterListener(LetterSelectedListener listener) {
		this.letterListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();

		int oldIndex = selectedIndex;
		LetterSelectedListener listener = this.letterListener;
		// Map the vertical touch position to a letter index
		int index = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// The selection and highlight change only when a listener is set.
			if (oldIndex != index && listener != null) {
				if (index >= 0 && index < letters.length) {
					listener.onLetterSelected(letters[index]);
					selectedIndex = index;
					invalidate();
				}
			}
			setBackgroundResource(R.drawable.letter_nav_bg);
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldIndex != index && listener != null) {
				if (index >= 0 && index < letters.length) {
					listener.onLetterSelected(letters[index]);
					selectedIndex = index;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			selectedIndex = -1;
			invalidate();
			setBackgroundResource(R.drawable.transparent);
			break;
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			selectedIndex = -1;
			invalidate();
			setBackgroundResource(R.drawable.transparent);
			break;
		default:
			break;
		}
		// Never calls super, so the view's default touch handling and onTouchEvent are not reached
		// from here.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();

		// Integer slot height. Letter i's baseline sits at the bottom of slot i, so with height
		// 540 each slot is 20 px and Z's baseline is at 540.
		int singleCharDimesion = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.GRAY);
			paint.setAntiAlias(true);
			paint.setTextSize(AppUtils.dpToPx(getContext(), 10.0F));
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2.0F;
			float yPos = singleCharDimesion * i + singleCharDimesion;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Clears the highlight color and bold so they don't carry over to the next letter,
			// which is why color and size are set again on each pass.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
