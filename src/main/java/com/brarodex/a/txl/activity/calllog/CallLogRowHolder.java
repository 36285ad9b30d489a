/*
 * Holds the views of one call-log row so CallLogAdapter can refill a recycled row without
 * searching the layout again. The views are filled when the row is first inflated, and the holder
 * is kept as that row's tag.
 */
package com.brarodex.a.txl.activity.calllog;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CallLogRowHolder{
	final CallLogAdapter adapter;
	public TextView nameText = null;
	public TextView phoneText = null;
	public TextView timeText = null;
	public ImageView stateImage = null;
	public ImageButton actionButton = null;
	public RelativeLayout container = null;
	CallLogRowHolder(CallLogAdapter adapter){
		this.adapter = adapter;
	}
}
