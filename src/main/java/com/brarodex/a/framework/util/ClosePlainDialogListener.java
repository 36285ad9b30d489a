/*
 * Empty click handler for the error dialog's button; dismissal happens by default.
 */
package com.brarodex.a.framework.util;

import android.content.DialogInterface;

final class ClosePlainDialogListener implements DialogInterface.OnClickListener {
    @Override
	public final void onClick(DialogInterface dialog, int which) {

    }
}
