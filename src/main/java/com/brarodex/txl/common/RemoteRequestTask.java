package com.brarodex.txl.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.net.codec.ApiException;
import app.net.codec.Dict;
import app.net.codec.Response;
import app.net.codec.RpcClient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

/**
 * Calls the RPC method apiName with the first Dict passed to execute. Failures come back as a
 * result holding a "_____error" message rather than as exceptions.
 */
public final class RemoteRequestTask extends AsyncTask {

	/**
	 * One Dict per task; each failure of this task overwrites the same "_____error" entry.
	 */
	private final Dict errorResult = new Dict();

	private RpcClient client = null;
	private ProgressDialog progressDialog = null;
	private Context context = null;
	private String successMessage = null;
	private String apiName = null;
	private ArrayList<ProgressBar> progressBars = null;
	private RequestCallback callback = null;
	private View hiddenView = null;

	public RemoteRequestTask(Context context, String apiName, RequestCallback callback) {
		try {
			client = new RpcClient("http://server.example/service");
		} catch (MalformedURLException e) {
			// A bad URL fails the constructor with an unchecked exception before the task can run.
			throw new RuntimeException("初始化连接出错");
		}

		this.context = context;
		this.callback = callback;
		this.apiName = apiName;
	}

	private Dict request(Dict args[]) {
		if(client == null){
			errorResult.put("_____error", (Object) "取服务器列表出错，请稍后再试");
            return errorResult;
		}else{
			// Only the first argument is used, so execute needs at least one Dict.
			Dict params = args[0];

	        try {
	            Response response = client.call(apiName, params);
	            // A null or empty errMsg counts as success. The data must then be a Dict, or the
	            // cast throws.
	            if (response.errMsg == null || response.errMsg.length() == 0) {
	            	return (Dict) response.data;
	            }else{
	            	errorResult.put("_____error", (Object) response.errMsg);
	            	return errorResult;
	            }
	        } catch(ApiException e) {
	            // RpcClient reports a request that got no reply as "网络错误". The message tells
	            // "no active connection" apart from other I/O trouble.
	            if ("网络错误".equals(e.getMessage())) {
	            if(!isNetworkAvailable(context)){
	            	errorResult.put("_____error", (Object) "当前没有可用网络连接，请检查手机设置");
	            	return errorResult;
				}else{
					errorResult.put("_____error", (Object) "您的网络可能存在问题。");
					return errorResult;
				}
	            }
	        	String error = e.getMessage();
	        	
	        	errorResult.put("_____error", (Object) ("操作失败："+error));
	        	return errorResult;
	        }
		}
	}

	/**
	 * Returns true only for an active network in state CONNECTED. Any exception is logged and
	 * gives false.
	 */
	private static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null) {
					if (info.isConnected()) {
						if (info.getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			Log.v("mcn", e.toString());
		}

		return false;
	}

	/**
	 * Creates a non-cancellable dialog on first call. A null or empty message uses the default
	 * text. Call this before execute so onPreExecute can show the dialog.
	 */
	public RemoteRequestTask setLoadingMessage(String message) {
		if(progressDialog == null){
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
		}
		
		if(message != null && message.length() != 0){
			progressDialog.setMessage(message);
		}else{
			progressDialog.setMessage("正在提交，请稍候...");
		}

		return this;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// execute(dict) on this raw task passes an Object[], not a Dict[]
		return request(java.util.Arrays.copyOf(params, params.length, Dict[].class));
	}

	@Override
	protected void onCancelled() {
		// Cancellation is reported as a plain failure and restores the view and progress bars.
		if (progressDialog != null) {
			progressDialog.cancel();
		}

		if(callback != null){
			callback.onFailure();
		}
		
		if(hiddenView != null){
			hiddenView.setVisibility(View.VISIBLE);
		}
		if(progressBars != null && progressBars.size() > 0){
			for(ProgressBar bar : progressBars){
				bar.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onPostExecute(Object output) {
		Dict result = (Dict) output;

		if (progressDialog != null) {
			progressDialog.cancel();
		}
		
		if (hiddenView != null) {
			hiddenView.setVisibility(View.VISIBLE);
		}
		
		if(progressBars != null && progressBars.size() > 0){
			for(ProgressBar bar : progressBars){
				bar.setVisibility(View.GONE);
			}
		}

		// The presence of the key, not its value, marks a failed request.
		if (!result.containsKey("_____error")) {
			if (successMessage != null) {
				Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
			}

			if (callback != null) {
				callback.onSuccess(result);
			}
		} else {
			String message = result.getRequiredString("_____error");
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			if(callback != null){
				callback.onFailure();
			}
		}

	}

	@Override
	protected void onPreExecute() {
		// hiddenView is hidden and the bars are shown while the request runs; onPostExecute and
		// onCancelled undo both.
		if (progressDialog != null) {
			progressDialog.show();
		}

		if (hiddenView != null) {
			hiddenView.setVisibility(View.GONE);
		}
		
		if(progressBars != null && progressBars.size() > 0){
			for(ProgressBar bar : progressBars){
				bar.setVisibility(View.VISIBLE);
			}
		}
	}

}
