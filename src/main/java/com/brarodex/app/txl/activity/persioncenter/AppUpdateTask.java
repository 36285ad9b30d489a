/*
 * Downloads the update APK in the background and then hands it to the system installer.
 * doInBackground runs downloadApk, which returns an empty string on success or a message for the
 * user. onPostExecute branches on that string: it launches the package installer on success, or
 * writes the message into the activity's version text. The activity supplies downloadUrl, fileSize
 * and downloadDialog, and the dialog's maximum is set in kilobytes before the download starts, so
 * that updateProgress can add whole kilobytes.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.brarodex.a.framework.util.NetworkUtils;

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

/**
 * 系统升级异步任务类
 */
final class AppUpdateTask extends AsyncTask {
	final SysUpdateActivity activity;
	/**
	 * Running total of bytes read, and the part of it already added to the dialog in whole
	 * kilobytes; their difference is the remainder under 1024 bytes not yet reported.
	 */
	private long downloadedBytes = 0;
	private long reportedBytes = 0;
	
	AppUpdateTask(SysUpdateActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Returns "" on success and any other value as a message for the user; storage is checked
	 * first, then the network, before any connection is opened.
	 */
	private String downloadApk() {
		String downloadPath = "";
		if (!NetworkUtils.isSdCardAvailable()) {
			downloadPath = "下载失败：SD卡不存在或被写保护！";
		} else if (!NetworkUtils.isNetworkConnected(activity)) {
			downloadPath = "无法访问网络，请打开网络连接。";
		} else {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet get = new HttpGet(activity.downloadUrl);
			FileOutputStream os = null;
			InputStream is = null;
			try {
				HttpResponse response = httpClient.execute(get);
				is = response.getEntity().getContent();

				// 保存文件的路径不存在则创建相应的文件夹
				File dirFile = new File(Environment
						.getExternalStorageDirectory()
						+ "/kbtxl/");
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}

				// Only a 200 response with a body is written, to kbtxl/kbtxl_update.apk on
				// external storage; any other status writes nothing and reports failure.
				if (is != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					File file = new File(Environment
							.getExternalStorageDirectory()
							+ "/kbtxl/", "kbtxl_update.apk");
					os = new FileOutputStream(file);
					byte[] b = new byte[1024 * 10];
					int j = 0;
					int total = 0;
					while ((j = is.read(b)) != -1) {
						os.write(b, 0, j);
						total += j;
						if (total > 0) {
							// Passes the size of this chunk, not the running total, since
							// updateProgress keeps its own sum.
							updateProgress(j); // 更新进度条
						}
					}
					os.flush();
				} else {
					downloadPath = "下载失败";
				}

			} catch (ClientProtocolException e) {
				Log.e("RemoteDateUpdate", "系统下载异常", e);
				downloadPath = "下载失败";
			} catch (Exception e) {
				Log.e("RemoteDateUpdate", "系统下载异常", e);
				downloadPath = "下载失败";
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return downloadPath;
	}

	/**
	 * Converts byte counts to whole kilobytes for the dialog. Example: reads of 10240, then 600,
	 * then 600 bytes add 10, then 0 (600 bytes carried), then 1 (1200 - 1024 leaves 176 carried).
	 */
	private void updateProgress(Integer... progress) {
		downloadedBytes += progress[0];
		int increment = (int) ((downloadedBytes - reportedBytes) / 1024); // 增值
		reportedBytes += increment * 1024;
		activity.downloadDialog.incrementProgressBy(increment);
	}

	protected final Object doInBackground(Object[] arg0) {
		return downloadApk();
	}

	/**
	 * Cancelling closes both the progress dialog and the update screen.
	 */
	protected final void onCancelled() {
		activity.downloadDialog.cancel();
		activity.finish();
		super.onCancelled();
	}

	protected final void onPostExecute(Object result) {
		// An empty result means downloadApk reached the end of the stream without error, so the
		// saved file is passed to the installer and this screen is closed.
		if (((String) result).length() == 0) {
			// 启动安装新APK的程序
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory()
					+ "/kbtxl/", "kbtxl_update.apk")),
					"application/vnd.android.package-archive");
			activity.startActivity(i);
			activity.finish();
		} else {
			activity.newVersionText.setText((String) result);
		}
		activity.downloadDialog.cancel();
		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		// fileSize is in bytes; dividing by 1024 matches the kilobyte steps that updateProgress
		// adds.
		activity.downloadDialog.setMax((int) (activity.fileSize / 1024));
		activity.downloadDialog.show();
		super.onPreExecute();
	}

	protected final void onProgressUpdate(Object[] values) {
		updateProgress((Integer[]) values);
	}
}
