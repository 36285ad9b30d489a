/*
 * Applies the fields chosen in the add-field dialog: each selected "tel" entry appends a new empty
 * row titled 电话 (phone), any other key re-enables its existing row, then the line views are
 * rebuilt once.
 */
package com.brarodex.app.txl.activity.persioncenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.brarodex.a.txl.common.dialog.SelectConfirmListener;
import com.brarodex.a.txl.common.dialog.SelectItemDialog;

final class PersionCardItemsCallback implements SelectConfirmListener {
	final PersionCardEditActivity activity;
	private final SelectItemDialog dialog;

	PersionCardItemsCallback(final PersionCardEditActivity activity, final SelectItemDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		final ArrayList<HashMap<String, String>> list = dialog.getSelectedItems();
		// An empty selection returns without refreshing.
		if (list.size() > 0) {
			final Iterator<HashMap<String, String>> iterator = list.iterator();
			while (iterator.hasNext()) {
				final HashMap<String, String> map = iterator.next();
				final String key = map.get("key");
				// Phone is the only key that may repeat, so each selection adds a fresh row; every
				// other key must already have a row in itemsByKey.
				if (("tel".equals(key))) {
					final PersionCardEditItem item = new PersionCardEditItem(activity, activity.context);
					item.titleView.setText("电话");
					item.key = "tel";
					item.value = "";
					activity.lines.add(item);
				} else {
					final PersionCardEditItem i = activity.itemsByKey.get(key);
					i.editable = true;
				}
			}
			activity.refreshLines();
		}
	}
}
