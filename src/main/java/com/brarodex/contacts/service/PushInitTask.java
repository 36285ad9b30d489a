/*
 * Starts push service work for PushMessageStartService from a background thread. No result or
 * progress is used afterwards, so every other callback simply defers to AsyncTask.
 */
package com.brarodex.contacts.service;

import android.os.AsyncTask;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.brarodex.txl.common.config.CardbookPrefs;

final class PushInitTask extends AsyncTask{
	
	/**
	 * The service's application context, not the service itself, is what PushManager receives.
	 */
	final PushMessageStartService service;
	
	PushInitTask(PushMessageStartService pushMessageStartService) {
		this.service = pushMessageStartService;
	}
	
	/**
	 * Calls PushManager.startWork with the application context and CardbookPrefs.sharedSecret on a background
	 * thread. It always returns "".
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		PushManager.startWork(service.getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, CardbookPrefs.sharedSecret);
		return "";
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	/**
	 * The result is always "", so the cast to String cannot fail, and nothing further happens
	 * after the start call.
	 */
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((String)result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		super.onProgressUpdate((Integer[])values);
	}
}
