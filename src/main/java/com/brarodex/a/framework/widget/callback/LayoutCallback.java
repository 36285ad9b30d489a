/*
 * Lifecycle hooks a layout implements: onInit receives a Context, and the other four signal show,
 * hide, open and close.
 */
package com.brarodex.a.framework.widget.callback;

import android.content.Context;

public interface LayoutCallback {

	public void onInit(Context context);

	public void onShow();

	public void onHide();

	public void onOpen();

	public void onClose();

}
