/*
 * Opens a date picker for a card field, starting on today's date, and passes the target text field
 * to PersionCardDateSetListener, which writes the chosen date into it.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

final class PersionCardDatePickerListener implements View.OnClickListener {
	final PersionCardEditActivity activity;
	private final EditText textField;

	PersionCardDatePickerListener(final PersionCardEditActivity activity, final EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}

	public final void onClick(View v) {
		// A fresh Calendar per click opens the dialog on the current date rather than on the
		// previous choice.
		activity.calendar = Calendar.getInstance();
		new DatePickerDialog(activity.context, new PersionCardDateSetListener(this, textField), activity.calendar.get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH),
				activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
