/*
 * Background thread that loads the other groups for the dialog's group id and optionally puts an
 * extra entry with id "-2" first. It then sends an empty message so GroupLoadHandler updates the
 * dialog.
 */
package com.brarodex.a.txl.common.dialog;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

final class GroupLoadThread extends Thread {

	final ListViewDialog owner;

	GroupLoadThread(ListViewDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// trim applies only to the empty literal, so the argument is just groupId as text, e.g. -1
		// gives "-1".
		owner.groups = owner.groupManager.getOtherGroups(owner.groupId + ""
				.trim());

		if (owner.showLocal) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("group_name", "本地通讯录");
			item.put("group_id", "-2");
			owner.groups.add(0, item);
		}

		Message msg = new Message();
		this.handler.sendMessage(msg);
	}

	/**
	 * Field initialisers run in the constructor, so this handler is bound to the Looper of the
	 * thread that creates this object, not to this thread.
	 */
	Handler handler = new GroupLoadHandler(this);
}
