/*
 * Saves the edited profile card in the background: it builds a ContactDetail from the activity,
 * sends it to the server, stores it locally on success, and hands the error text to
 * CardSaveHandler.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.txl.common.RemoteDataUpdate;
import com.brarodex.txl.common.config.CardbookPrefs;

import java.util.HashMap;
import java.util.Map;

final class CardSaveThread extends Thread {
	Handler handler;
	final PersionCardEditActivity activity;

	CardSaveThread(final PersionCardEditActivity activity) {
		// Built here rather than in run, so the handler binds to the constructing thread's looper
		// and not to this worker thread.
		this.handler = new CardSaveHandler(this);
		this.activity = activity;
	}

	public final void run() {
		final Message message = new Message();
		final ContactDetail user = PersionCardEditActivity.buildCard(this.activity);
		String errMsg = RemoteDataUpdate.getInstance().editUserInfo(this.activity.context, user);
		if ("".equals(errMsg)) {
			CardbookPrefs.saveUserInfo(this.activity.context, user);
		}

		final Map<String, String> map = new HashMap<String, String>();
		map.put("status", errMsg);
		message.obj = map;
		this.handler.sendMessage(message);
	}
}
