/*
 * Runs a 60-second countdown on FindPwdActivity's get-code button. Each one-second tick disables
 * the button and shows the remaining seconds, and the finish restores its label and clickability.
 */
package com.brarodex.app.txl.activity.login;

import android.os.CountDownTimer;

final class VerifyCodeTimer extends CountDownTimer {
	final FindPwdActivity activity;

	public VerifyCodeTimer(FindPwdActivity activity) {
		/*
		 * 第一个参数表示总时间，第二个参数表示间隔时间，意思就是每隔(n)毫秒执行一次onTick()
		 * onTick:表示任务执行期间回调的方法 onFinish:表示任务结束时回调的方法
		 */
		super(60000, 1000);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.getVerifCodeButton.setText("获取验证码");
		activity.getVerifCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getVerifCodeButton.setClickable(false);
		// Whole seconds come from integer division: 59400 ms shows as 59 followed by the seconds
		// suffix.
		activity.getVerifCodeButton.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append("秒").toString());
	}
}
