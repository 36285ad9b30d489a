/*
 * Holds the views of one selection row so CallSelAdapter can rebind a recycled row without
 * searching the layout again.
 */
package com.brarodex.a.txl.activity.calllog;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class CallSelRowHolder{
	final CallSelAdapter adapter;
	public TextView nameText = null;
	public TextView phoneText = null;
	public ImageButton checkButton = null;
	public ImageView stateImage = null;
	CallSelRowHolder(CallSelAdapter adapter){
		this.adapter = adapter;
	}
}
