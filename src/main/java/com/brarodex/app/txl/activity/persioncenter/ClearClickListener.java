/*
 * Asks for confirmation before the flow statistics are cleared: the confirm button goes to
 * ClearConfirmListener and the cancel button to ClearCancelListener, and both get this listener so
 * they can reach the activity.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	final FlowCountActivity activity;
	ClearClickListener(FlowCountActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {

		new AlertDialog.Builder(activity).setTitle("清空流量统计信息").setMessage("所有流量统计数据将被清空,且无法找回。确定要清空?").setPositiveButton("确定",
				new ClearConfirmListener(this)).setNegativeButton("取消", new ClearCancelListener(this)).show();
	}

}
