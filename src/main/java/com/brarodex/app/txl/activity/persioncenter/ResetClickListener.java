/*
 * Shows a confirmation dialog before the bill statistics are reset; the confirm button goes to
 * ResetConfirmListener and the cancel button to ResetCancelListener, and both receive this
 * listener.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.view.View;

/**
 * 重置帐单统计数据的点击监听器类
 */
final class ResetClickListener implements View.OnClickListener{
	
	final CallBillActivity activity;

	ResetClickListener(CallBillActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View arg0) {
		new AlertDialog.Builder(activity).setTitle("重置通讯录账单")
		.setMessage("确定要重置?").setPositiveButton("确定", new ResetConfirmListener(this))
		.setNegativeButton("取消", new ResetCancelListener(this)).show();
		
	}
	
}
