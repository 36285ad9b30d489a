/*
 * Initializes networking off the main thread, then calls notifyHandler on the welcome activity to
 * continue startup.
 */
package com.brarodex.app.txl.activity.login;

import com.brarodex.a.framework.util.NetworkUtils;

final class WelcomeThread extends Thread {

	WelcomeThread(WelcomeActivity a) {
		super();
		this.activity = a;
	}

	private final WelcomeActivity activity;

	@Override
	public final void run() {
		NetworkUtils.initNetwork(activity);
		activity.notifyHandler();
	}
}
