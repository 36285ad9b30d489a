package com.brarodex.txl.common.config;

import android.os.Environment;

/**
 * Fixed values shared across the app.
 */
public final class AppConstants {

	/** The four kinds of group, in the order the choosers list them. */
	public static final String[] groupLabels = { "同学录", "同事录", "亲友录", "圈子录" };

	/** Where crash logs go; ends with a separator, since file names are appended to it. */
	public static final String logDir = Environment.getExternalStorageDirectory().getPath()
			+ "/quanquan/log/";

	private AppConstants() {
	}
}
