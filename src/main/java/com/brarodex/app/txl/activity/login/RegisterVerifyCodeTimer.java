/*
 * Counts down the register screen's verify button for 60 seconds. Each tick locks the button and
 * shows the seconds left, and the finish restores its label and unlocks it.
 */
package com.brarodex.app.txl.activity.login;

import android.os.CountDownTimer;

final class RegisterVerifyCodeTimer extends CountDownTimer {

	public RegisterVerifyCodeTimer(Register2Activity a) {
		super(60 * 1000, 1000); // 按照毫秒计,倒计时60s,每隔1000 ms
		this.activity = a;
	}

	private final Register2Activity activity;

	@Override
	public final void onFinish() {
		activity.verifyButton.setText("获取验证码");
		activity.verifyButton.setClickable(true);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		activity.verifyButton.setClickable(false); // 在倒计时过程中按钮不可点
		// Integer division drops the remainder, so 59999 ms shows as 59.
		activity.verifyButton.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append("秒").toString());
	}
}
