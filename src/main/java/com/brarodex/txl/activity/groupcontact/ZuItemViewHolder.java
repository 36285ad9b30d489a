package com.brarodex.txl.activity.groupcontact;

import android.widget.Button;
import android.widget.TextView;

/**
 * Zu的列表中条目显示控件的持有者;
 */
public final class ZuItemViewHolder {
	
	/** 父Activity; */
	final ChooseGroupZuActivity activity;
	
	/** the zu information view */
	public TextView infoView;
	
	/** the choose button. */
	public Button chooseButton;
	
	/**
	 * 构造方法
	 */
	public ZuItemViewHolder(ChooseGroupZuActivity groupZuActivity){
		// The views stay null until ZuListAdapter.getView inflates a row and fills them.
		this.activity = groupZuActivity;
	}
}
