/*
 * Writes the date picked in the dialog into the card's text field as year, month and day joined by
 * hyphens.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

final class PersionCardDateSetListener implements DatePickerDialog.OnDateSetListener {
	final PersionCardDatePickerListener owner;
	private final EditText textField;

	PersionCardDateSetListener(final PersionCardDatePickerListener owner, final EditText textField) {
		this.owner = owner;
		this.textField = textField;
	}

	public final void onDateSet(final DatePicker picker, final int year, final int monthOfYear, final int dayOfMonth) {
		// DatePicker months start at 0, so one is added; nothing is zero-padded, so month index 2
		// and day 7 give "-3-7" after the year.
		this.textField.setText((new StringBuilder(String.valueOf(year))).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
	}
}
