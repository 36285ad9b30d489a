/*
 * Resets the flow statistics once the user confirms. The four monthly and daily in/out labels on
 * the activity are set to 0.0kb, and the four matching stored values are set to the string 0.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.DialogInterface;

final class ClearConfirmListener implements DialogInterface.OnClickListener {
	final ClearClickListener listener;
	ClearConfirmListener(ClearClickListener listener){
		this.listener=listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.inMonthText.setText("0.0kb");
		listener.activity.outMonthText.setText("0.0kb");
		listener.activity.inDayText.setText("0.0kb");
		listener.activity.outDayText.setText("0.0kb");

		listener.activity.prefs.putString("p_in_size_month", "0");
		listener.activity.prefs.putString("p_out_size_month", "0");
		listener.activity.prefs.putString("p_in_size_date", "0");
		listener.activity.prefs.putString("p_out_size_date", "0");
	}
}
