/*
 * Starts a square photo crop whose output size scales with screen density.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

import com.brarodex.a.framework.util.NetworkUtils;

final class PersionCardCropListener implements View.OnClickListener {
	final PersionCardEditActivity activity;

	PersionCardCropListener(final PersionCardEditActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		// Density times 80, truncated to int: density 1.5 gives 120 pixels and 2.625 gives 210.
		activity.imagePicker.cropWidth = (int) (NetworkUtils.getDensity(activity.context) * 80);
		activity.imagePicker.cropHeight = (int) (NetworkUtils.getDensity(activity.context) * 80);
		activity.imagePicker.aspectX = 1;
		activity.imagePicker.aspectY = 1;
		activity.imagePicker.startCrop();
	}
}
