/*
 * Shows an update offer built from four intent extras: the current and new version, HTML release
 * notes, and buttons to decline, to back up and update, or to download. The download path passes
 * url and fileSize to UpdateDownloadTask through package-visible fields. That task also drives
 * downloadDialog, so onCreate must set the dialog up before any button can be clicked.
 */
package com.brarodex.app.txl.activity.more;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.quanquan.R;

/**
 * 软件更新
 */
public class SysUpdateActivity extends BaseActivity {
	
	private Button updateButton;

	/**
	 * DownloadClickListener hides this layout, so only the progress dialog stays visible during a
	 * download.
	 */
	LinearLayout bodyLayout;
	public static long totalBytes = 0;
	/**文件大小*/
	int fileSize = 0;
	/**下载链接*/
	String url;
	/**更新说明*/
	private String aboutInfo = "";
	private boolean enabled = true;
	/**进度显示框*/
	ProgressDialog downloadDialog = null;
	private TextView currentVersionView;
	private String currentVersion;
	private int currentVersionCode;
	private Button noUpdateButton;
	TextView newVersionView;
	private String newVersion;
	private Button bakUpdateButton;
	
	/**
	 * onCreate reads these keys by position: index 0 is the url, 1 the file size, 2 the notes and
	 * 3 the new version. Callers must put every value as a string, because the size is parsed from
	 * a string extra.
	 */
	public static final String[] EXTRA_KEYS = new String[] {
		"url", // 更新下载地址
		"file_size", // 更新包大小（单位：B）
		"about_info", // 更新说明
		"new_version" // 新版本号
	};
	
	/** 更多页面： 系统升级  */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//不显示标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested before this call because window features cannot be
		// requested once the content view is set.
		setContentView(R.layout.sys_update);
		url = intent.getStringExtra(EXTRA_KEYS[0]);
		// The size in bytes sets the download dialog's maximum, which UpdateDownloadTask divides
		// by 1024 to count in kilobytes.
		fileSize = StringUtil.toInt(intent.getStringExtra(EXTRA_KEYS[1]));
		aboutInfo = intent.getStringExtra(EXTRA_KEYS[2]);
		newVersion = intent.getStringExtra(EXTRA_KEYS[3]);
		
		aboutView = (TextView) findViewById(R.id.tv_about_content);
		bodyLayout = (LinearLayout) findViewById(R.id.ll_body);
		
		currentVersion = NetworkUtils.getVersionName(this);
		currentVersionCode = NetworkUtils.getVersionCode(this);
		// 取消更新按钮事件
		noUpdateButton = (Button) findViewById(R.id.btn_no_update);
		noUpdateButton.setOnClickListener(new FinishClickListener(this));
		
		newVersionView = (TextView) findViewById(R.id.tv_new_versionNo);
		newVersionView.setText(Html.fromHtml("最新版本：" + newVersion));
		currentVersionView = (TextView) findViewById(R.id.tv_current_versionNo);
		currentVersionView.setText("当前版本：" + currentVersion);
		
		// 备份并更新
		bakUpdateButton = (Button) findViewById(R.id.btn_bak_update);
		bakUpdateButton.setOnClickListener(new BackupUpdateClickListener(this));
		
		// 下载更新
		updateButton = (Button) findViewById(R.id.btn_update);
		updateButton.setText("下载更新");
		// 下载更新
		updateButton.setOnClickListener(new DownloadClickListener(this));
		
		progressDialog = new ProgressDialog(this);
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setTitle("正在下载...");
		// The dialog is not cancelable, so it closes only when the download task finishes or is
		// cancelled.
		downloadDialog.setCancelable(false);
		
		aboutView.setText(Html.fromHtml(aboutInfo));
	}
	
	// 更新内容
	private TextView aboutView;
	
	private ProgressDialog progressDialog = null;
}
