/*
 * PopupWindow base that shows a given content view at a width chosen by the caller, with a height
 * that wraps its content.
 */
package com.brarodex.a.framework.widget.extend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 增强型PopupWindow
 */
public abstract class BasePopupWindow extends PopupWindow {

	public BasePopupWindow(View v, int width) {
		super(v, width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

}
