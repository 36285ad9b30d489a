/*
 * Closes the card edit activity when OK is pressed on the save-success dialog, reaching the
 * activity through the handler's thread.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.DialogInterface;

final class CardSaveOkListener implements DialogInterface.OnClickListener {
	final CardSaveHandler owner;

	CardSaveOkListener(final CardSaveHandler owner) {
		this.owner = owner;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		this.owner.owner.activity.finish();
	}

}
