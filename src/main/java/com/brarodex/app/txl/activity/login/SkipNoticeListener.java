/*
 * Handles the postpone button on the update prompt. It stores a time seven days ahead as
 * p_check_sys_ver_date, clears p_notice_ver, and then shows a notice whose OK button resumes
 * startup through SkipConfirmListener.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;

final class SkipNoticeListener implements DialogInterface.OnClickListener {

	final WelcomeHandler handler;

	SkipNoticeListener(WelcomeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Calendar calendar = Calendar.getInstance();
		// Seven days are added to the current time, and the value stored is in epoch milliseconds.
		calendar.add(Calendar.DAY_OF_MONTH, 7);
		Long nextTime = calendar.getTime().getTime();
		this.handler.activity.prefs.putLong("p_check_sys_ver_date", nextTime);
		this.handler.activity.prefs.putString("p_notice_ver", "");
		AlertDialog.Builder builder = new AlertDialog.Builder(this.handler.activity.context)
				.setTitle("提示")
				.setMessage("该版本7天内将不再提醒。")
				.setPositiveButton("确定", new SkipConfirmListener(this));
		builder.show();
	}
}
