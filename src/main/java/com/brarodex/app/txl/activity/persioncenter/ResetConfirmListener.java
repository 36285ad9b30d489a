/*
 * Resets the bill statistics by removing the four stored call and SMS totals from the activity's
 * data store, then refreshes the bill display.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.DialogInterface;

/**
 * 重置通讯录账单确认点击监听器类
 */
final class ResetConfirmListener implements DialogInterface.OnClickListener {
	
	final ResetClickListener parent;
	
	ResetConfirmListener(ResetClickListener parent){
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.dataStore.remove("p_bill_call_in");
		parent.activity.dataStore.remove("p_bill_call_out");
		parent.activity.dataStore.remove("p_bill_sms_in");
		parent.activity.dataStore.remove("p_bill_sms_out");
		// The refresh comes after all four removals, so the display reads the cleared values.
		parent.activity.refreshBill();
	}
}
