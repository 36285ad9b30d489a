package com.brarodex.contacts.service;

import android.os.AsyncTask;

import com.baidu.android.pushservice.c_2;
import com.brarodex.txl.common.config.CardbookPrefs;

final class PushInitTask extends AsyncTask{
	
	final PushMessageStartService service;
	
	PushInitTask(PushMessageStartService pushMessageStartService) {
		this.service = pushMessageStartService;
	}
	
	/**
	 * Calls c_2.a with the application context and CardbookPrefs.sharedSecret on a background
	 * thread. It always returns "".
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		c_2.a(service.getApplicationContext(), CardbookPrefs.sharedSecret);
		return "";
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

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
