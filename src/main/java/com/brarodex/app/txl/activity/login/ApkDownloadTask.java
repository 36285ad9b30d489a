/*
 * Downloads an update package from the URL in the welcome activity's message field into a fixed
 * file on external storage, and shows progress in the activity's progress dialog. doInBackground
 * returns an empty string on success or an error text. onPostExecute branches on that text:
 * success opens the saved file with an ACTION_VIEW intent typed as an Android package archive, and
 * an error shows an alert whose button continues startup through the activity's handler. The
 * caller must create progressDialog before execute. The activity's count field sets the dialog
 * maximum.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.brarodex.a.framework.util.NetworkUtils;

/**
 * 后台下载，更新apk
 */
final class ApkDownloadTask extends AsyncTask<Object, Object, Object> {

	ApkDownloadTask(WelcomeActivity a) {
		super();
		this.activity = a;
	}

	final WelcomeActivity activity;
	/**
	 * Total bytes passed to updateProgress so far. reportedBytes is the part of it already added
	 * to the dialog as whole kilobytes.
	 */
	private int bytesRead = 0;
	private int reportedBytes = 0;

	@Override
	protected final Object doInBackground(Object... params) {
		// An empty string means success; onPostExecute treats any non-empty value as the text to
		// show in the error alert.
		String msg = "";
		if (!NetworkUtils.isSdCardAvailable()) {
			msg = "下载失败：SD卡不存在或被写保护！";
		} else if (!NetworkUtils.isNetworkConnected(this.activity.context)) {
			msg = "无法访问网络，请打开网络连接。";
		} else {
			HttpClient client = new DefaultHttpClient(); // 创建HTTPCLIENT
			HttpGet httpGet = new HttpGet(activity.message); // 传递参数，URL
			InputStream is = null;
			File file = null;
			FileOutputStream fos = null;
			// onPostExecute rebuilds this directory and file name to find the file, so both places
			// must change together.
			String path = Environment.getExternalStorageDirectory() + "/kbtxl/";
			try {
				HttpResponse httpResponse = client.execute(httpGet);
				is = httpResponse.getEntity().getContent();
				file = new File(path);
				// The directory is created before the status is checked, so it exists even when
				// the download is refused.
				if (!file.exists()) {
					file.mkdirs();
				}
				// A null stream or any status other than 200 writes no file and reports failure.
				if (is != null && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 接收流并存储文件
					file = new File(path, "kbtxl_update.apk");
					fos = new FileOutputStream(file);
					byte[] b = new byte[10240];
					int j = 0;
					int total = 0;
					while ((j = is.read(b)) != -1) {
						fos.write(b, 0, j);
						total += j;
						// Each chunk's own size j is passed, not the running total, because
						// updateProgress keeps its own sum.
						if (total > 0) {
							updateProgress(j);
						}
					}
					fos.flush();
				} else {
					msg = "下载失败";
				}
			} catch (ClientProtocolException e) {
				Log.e("RemoteDateUpdate", "系统下载异常", e);
				msg = "下载失败";
			} catch (Exception e) {
				Log.e("RemoteDateUpdate", "系统下载异常", e);
				msg = "下载失败";
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return msg;
	}

	private void updateProgress(Integer... values) {
		bytesRead += values[0];
		// Whole kilobytes only, with the remainder carried over: after a 1500-byte chunk, progress
		// is 1 and reportedBytes is 1024; after another 1000 bytes, bytesRead is 2500 and
		// (2500-1024)/1024 gives 1, so reportedBytes becomes 2048.
		int progress = (bytesRead - reportedBytes) / 1024;
		reportedBytes += progress * 1024;
		activity.progressDialog.incrementProgressBy(progress);
	}

	@Override
	protected final void onCancelled() {
		activity.progressDialog.cancel();
		// Cancelling hands control back to the welcome handler, just as the error alert's button
		// does.
		activity.notifyHandler();
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String msg = (String) result;
		if (msg.length() == 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String path = Environment.getExternalStorageDirectory() + "/kbtxl/";
			File file = new File(path, "kbtxl_update.apk");
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			this.activity.startActivity(intent);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context).setTitle("标题").setMessage(msg)
					.setPositiveButton("确定", new ApkUpdateDialogListener(this));
			builder.show();
		}
		// The dialog is closed on both paths, after the installer intent or the alert has been
		// started.
		activity.progressDialog.cancel();
		super.onPostExecute(msg);
	}

	@Override
	protected final void onPreExecute() {
		// The maximum is counted in kilobytes to match updateProgress; a count below 1024 gives a
		// maximum of 0.
		activity.progressDialog.setMax(activity.count / 1024);
		activity.progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}
}
