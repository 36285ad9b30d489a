/*
 * LinearLayout base whose inflation constructor runs the LayoutCallback hooks once, in the order
 * onInit, onShow, onHide, onOpen, onClose.
 */
package com.brarodex.a.framework.widget.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.brarodex.a.framework.widget.callback.LayoutCallback;

/**
 * 增强型LinearLayout
 */
public abstract class BaseLinearLayout extends LinearLayout implements LayoutCallback {

	public BaseLinearLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
		// These hooks run before any subclass constructor body, so fields that a subclass assigns
		// there are still unset inside them.
		this.onInit(context);
		this.onShow();
		this.onHide();
		this.onOpen();
		this.onClose();
	}
}
