/*
 * Recounts call and SMS bills in the background through CallBillStats, then has CallBillActivity
 * refresh its display on the UI thread once counting finishes.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.os.AsyncTask;

import com.brarodex.txl.common.CallBillStats;

/**
 * 通话与短信帐单重置异步任务
 */
final class ResetBillTask extends AsyncTask {

	final CallBillActivity activity;

	ResetBillTask(CallBillActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Always returns an empty string, and onPostExecute refreshes regardless of the result.
	 */
	private String resetBills() {
		CallBillStats.countCallBills(activity.context);
		CallBillStats.countSmsBills(activity.context);
		return "";
	}

	protected final Object doInBackground(Object[] arg0) {
		return resetBills();
	}

	protected final void onCancelled() {
		super.onCancelled();
	}

	protected final void onPostExecute(Object result) {
		String val = (String) result;
		this.activity.refreshBill();
		super.onPostExecute(result);
	}


	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final void onProgressUpdate(Object[] values) {
	}

}
