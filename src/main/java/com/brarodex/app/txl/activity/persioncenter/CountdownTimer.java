/*
 * Locks the verify-code button for 60 seconds and ticks once a second. Each tick keeps the button
 * unclickable and shows the seconds left; on finish the button gets its original label back and
 * becomes clickable again.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.os.CountDownTimer;

/**
 * 倒计时器
 */
final class CountdownTimer extends CountDownTimer{
		final ChangeMobile3Activity activity;
		public CountdownTimer(ChangeMobile3Activity activity) {
			super(60000L,1000L);
			this.activity=activity;
		}
		/*
		 * 
		 * @see android.os.CountDownTimer#onFinish()
		 */
		@Override
		public void onFinish() {
			activity.verifyButton.setText("获取验证码");
			activity.verifyButton.setClickable(true);
		}
		/*
		 * 
		 * @see android.os.CountDownTimer#onTick(long)
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			activity.verifyButton.setClickable(false);
			// Integer division drops the fraction, so 59400 ms remaining shows as 59秒.
			activity.verifyButton.setText(millisUntilFinished/1000+"秒");
		}
}
