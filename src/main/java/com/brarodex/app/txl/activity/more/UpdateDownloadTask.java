/*
 * Downloads the update package on a background thread into a fixed file on external storage and
 * reports progress to the activity's downloadDialog in whole kilobytes. doInBackground returns an
 * empty string on success or an error message on failure. onPostExecute then either launches the
 * package installer and closes the activity, or shows the message in place of the new version
 * text. downloadedBytes and reportedBytes carry the progress count across every chunk of one
 * transfer.
 */
package com.brarodex.app.txl.activity.more;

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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 系统更新：执行新版本的下载
 *
 */
final class UpdateDownloadTask extends AsyncTask {
	
	final SysUpdateActivity activity;
	
	private UpdateDownloadTask(SysUpdateActivity sysUpdateActivity) {
		super();
		activity = sysUpdateActivity;
	}
	
	/**
	 * The byte argument is never read; it only selects this package-visible constructor.
	 */
	UpdateDownloadTask(SysUpdateActivity sysUpdateActivity, byte unused) {
		this(sysUpdateActivity);
	}
	
	/** 已下载多少字节数 */
	private int downloadedBytes = 0;
	/** 已报告的下载字节数 */
	private int reportedBytes = 0;

	// 前台： 完成显示的逻辑实现
	@Override
	protected final void onPostExecute(Object result) {
		// downloadApk returns an empty string as its success signal; any other text is a message
		// to display.
		String res = (String) result;
		// 更新成功
		if (res.length() == 0) {
			// 下载完成后调用安装
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(
				Uri.fromFile(
					new File(
						Environment.getExternalStorageDirectory() + "/kbtxl/",
						"kbtxl_update.apk")),
			    "application/vnd.android.package-archive");
			activity.startActivity(intent);
		} else {
			activity.newVersionView.setText(res);
		}
		// 关闭下载进度窗
		activity.downloadDialog.cancel();
		if (res.length() == 0) {
			activity.finish();
		}
		super.onPostExecute(result);
	}

	// 前台：下载中......
	@Override
	protected final void onPreExecute() {
		// 显示下载进度窗
		activity.downloadDialog.setMax(activity.fileSize / 1024);
		// The maximum set from fileSize / 1024 counts kilobytes, so a fileSize of 2,621,440 bytes
		// gives 2560 steps, which matches the whole-kilobyte increments from updateProgress.
		activity.downloadDialog.show();
		super.onPreExecute();
	}

	// 前台：更新
	@Override
	protected final void onProgressUpdate(Object[] values) {
		this.updateProgress((Integer[]) values);
	}

	// 后台：下载
	@Override
	protected final Object doInBackground(Object[] arg0) {
		return this.downloadApk();
	}

	private String downloadApk() {
		String result = "";
		// The checks run in order, storage first and then network; the first one that fails sets
		// the message, and no request is made.
		if (!NetworkUtils.isSdCardAvailable()) {
			result = "下载失败：SD卡不存在或被写保护！";
		} else if (!NetworkUtils.isNetworkConnected(activity)) {
			result = "无法访问网络，请打开网络连接。";
		} else {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet request = new HttpGet(activity.url);
			HttpResponse response;
			InputStream in = null;
			FileOutputStream fos = null;
			try {
				response = httpclient.execute(request);
				in = response.getEntity().getContent();
				File path = new File(Environment.getExternalStorageDirectory()
						+ "/kbtxl/");
				// The directory is created first so that FileOutputStream can open the file inside
				// it.
				if (!path.exists()) {
					path.mkdirs();
				}
				if (in != null) {
					File file = new File(
							Environment.getExternalStorageDirectory()
									+ "/kbtxl/", "kbtxl_update.apk");
					fos = new FileOutputStream(file);
					int charb = -1;
					int total = 0;
					// The file is copied in 10 KB chunks, and progress advances after each chunk.
					byte[] buf = new byte[10 * 1024];
					while ((charb = in.read(buf)) != -1) {
						fos.write(buf, 0, charb);
						total += charb;
						if (total > 0) {
							// 更新进度
							updateProgress(Integer.valueOf(charb));
						}
					}
					
					fos.flush();
				} else {
					result = "下载失败";
				}
			} catch (ClientProtocolException e) {
				result = "下载失败";
				Log.e("RemoteDateUpdate", "系统下载异常", e);
			} catch (Exception e) {
				result = "下载失败";
				Log.e("RemoteDateUpdate", "系统下载异常", e);
			} finally {
				// Both streams are closed here even when the copy throws; any exception before
				// this point has already turned the result into a failure message.
				if (in != null) {
					try {
						in.close();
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
		return result;
	}
	
	/**
	 * 更新进度展示
	 * @param values
	 */
	private void updateProgress(Integer... values) {
		downloadedBytes += values[0];
		// Only whole kilobytes are reported, and the remainder carries over. With 1500-byte
		// chunks, the first chunk reports 1 and sets reportedBytes to 1024. The second brings
		// downloadedBytes to 3000, and 3000 minus 1024 is 1976, so one more is reported and 928
		// bytes stay pending.
		int bytes2Report = (downloadedBytes - reportedBytes) / 1024;
		reportedBytes += bytes2Report * 1024;
		activity.downloadDialog.incrementProgressBy(bytes2Report);
	}
	
	/**
	 * 下载终止
	 */
	@Override
	protected final void onCancelled() {
		//关闭进度框，退出
		activity.downloadDialog.cancel();
		// Cancelling the task closes the dialog and the screen, since the dialog itself cannot be
		// cancelled.
		activity.finish();
		super.onCancelled();
	}
	
}
