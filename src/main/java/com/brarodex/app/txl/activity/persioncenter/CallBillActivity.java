/*
 * Displays this month's call and SMS totals from a PreferenceStore. refreshBill reads four long
 * counters by key, formats the call values with formatDuration and sums in and out for each total.
 * onCreate only binds views and listeners. The values are filled in onResume, which refreshes the
 * display and then starts a ResetBillTask, so dataStore must be created in onCreate before any
 * resume.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.a.framework.util.DateUtils;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.quanquan.R;

import java.util.Date;

public class CallBillActivity extends BaseActivity {
	PreferenceStore dataStore;

	private TextView monthText, callInText, callOutText, callAllText, smsInText,
			smsOutText, smsAllText;

	private Button backButton, clearButton;

	/**
	 * Turns a second count into mm:ss, or h:mm:ss when there is at least one hour; zero or
	 * negative input gives the literal "0". Example: 3725 gives hourNum 1 with remainder 125, then
	 * minNum 2 and 5 seconds, so "1:02:05". 125 gives "02:05". Hours are never zero-padded.
	 */
	private static String formatDuration(long totalSeconds) {
		if (totalSeconds <= 0)
			return "0";
		long hourNum = totalSeconds / 3600;
		totalSeconds = totalSeconds % 3600;
		long minNum = totalSeconds / 60;
		totalSeconds = totalSeconds % 60;
		String minStr = minNum+""; 
		if(minNum < 10){
			minStr = "0" + minStr;
		}
		String secondStr = totalSeconds+"";
		if(totalSeconds < 10){
			secondStr = "0" + secondStr;
		}
		return hourNum > 0 ? (hourNum+":"+minStr+":"+secondStr) : (minStr+":"+secondStr);
	}

	final void refreshBill() {
		// The month header is rebuilt from the current date on every refresh, so it follows month
		// changes on the next resume.
		String dateStr = DateUtils.formatDate(new Date(), "yyyy\u5E74MM\u6708");
		monthText.setText(dateStr);

		long callInSeconds = dataStore.getLong("p_bill_call_in");
		this.callInText.setText("\u88AB\u3000\u53EB\uFF1A"
				+ formatDuration(callInSeconds));

		long callOutSeconds = dataStore.getLong("p_bill_call_out");
		this.callOutText.setText("\u4E3B\u3000\u53EB\uFF1A"
				+ formatDuration(callOutSeconds));
		// The total is computed from the two stored call values and is not stored separately.
		this.callAllText.setText("\u603B\u65F6\u957F\uFF1A"
				+ formatDuration(callInSeconds + callOutSeconds));

		// The SMS values are shown raw with a suffix and are not passed through formatDuration,
		// unlike the call values.
		long smsInSeconds = dataStore.getLong("p_bill_sms_in");
		this.smsInText.setText("\u63A5\u3000\u6536\uFF1A" + smsInSeconds
				+ "\u6761");
		long smsOutSeconds = dataStore.getLong("p_bill_sms_out");
		this.smsOutText.setText("\u53D1\u3000\u9001\uFF1A" + smsOutSeconds
				+ "\u6761");
		this.smsAllText.setText("\u603B\u3000\u6570\uFF1A"
				+ (smsInSeconds + smsOutSeconds) + "\u6761");
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.call_bill);
		// context comes from BaseActivity, and the store must exist before onResume calls
		// refreshBill.
		dataStore = new PreferenceStore(context);

		monthText = (TextView) findViewById(R.id.tv_month);

		this.callInText = (TextView) findViewById(R.id.tv_call_in);
		this.callOutText = (TextView) findViewById(R.id.tv_call_out);
		this.callAllText = (TextView) findViewById(R.id.tv_call_all);
		this.smsInText = (TextView) findViewById(R.id.tv_sms_in);
		this.smsOutText = (TextView) findViewById(R.id.tv_sms_out);
		this.smsAllText = (TextView) findViewById(R.id.tv_sms_all);

		this.backButton = (Button) findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(new CloseBillClickListener(this));

		this.clearButton = (Button) findViewById(R.id.btn_clear_ok);
		this.clearButton.setOnClickListener(new ResetClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			break;

		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 显示通话帐单
		refreshBill();

		// Started on every resume, only after the current totals have been drawn.
		new ResetBillTask(this).execute(new String[] { "" });
	}
}
