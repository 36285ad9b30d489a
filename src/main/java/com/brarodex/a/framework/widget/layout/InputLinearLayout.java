package com.brarodex.a.framework.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its listener when its size changes (e.g. when the soft keyboard
 * opens or closes under a chat input).
 */
public class InputLinearLayout extends LinearLayout {

	private OnSizeChangedListener listener;

	public InputLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener l) {
		this.listener = l;
	}

	public void setOnResizeListener(OnSizeChangedListener l) {
		setOnSizeChangedListener(l);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.onSizeChanged(w, h);
		}
	}
}
