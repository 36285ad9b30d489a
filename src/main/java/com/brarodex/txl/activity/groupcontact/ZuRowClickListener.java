package com.brarodex.txl.activity.groupcontact;

import android.view.View;
import android.widget.Button;

/**
 * the click listener for the row of zu list.
 */
final class ZuRowClickListener implements View.OnClickListener {
	
	/** the parent adapter. */
	final ZuListAdapter adapter;
	
	/** the button data. */
	private final Button button;

	/**
	 * the construct method.
	 * @param adapterHolder the parent adapter.
	 * @param buttonData the button data.
	 */
	ZuRowClickListener(ZuListAdapter adapterHolder, Button buttonData){
		this.adapter = adapterHolder;
		this.button = buttonData;
	}

	/**
	 * click on the row.
	 */
	public final void onClick(View v) {
		// A tap anywhere on the row acts as a tap on its choose button, so both toggle the same
		// way.
		button.performClick();
	}
}
