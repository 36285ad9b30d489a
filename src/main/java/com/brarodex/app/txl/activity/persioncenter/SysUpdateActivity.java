/*
 * Update prompt screen started with the new version's details. onCreate reads the download URL,
 * size, description and version name from the extras keyed by EXTRA_KEYS. It shows the new and
 * current version names and renders the description as HTML. It wires the no-update, backup-update
 * and download buttons to their own listeners, and prepares a horizontal, non-cancelable progress
 * dialog in the package-visible downloadDialog.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.quanquan.R;
import com.brarodex.app.txl.common.base.BaseActivity;

public class SysUpdateActivity extends BaseActivity {

	/**
	 * 文件下载地址
	 */
	String downloadUrl;

	/**
	 * 文件大小
	 */
	long fileSize = 0;

	/**
	 * 确认对话框
	 */
	private ProgressDialog checkDialog = null;

	/**
	 * 下载对话框
	 */
	ProgressDialog downloadDialog = null;

	/**
	 * 当前版本号
	 */
	private String currentVersion;

	/**
	 * 当前版本码
	 */
	private int currentVersionCode;

	/**
	 * 升级说明信息
	 */
	private String aboutInfo = "";

	/**
	 * 新版本信息
	 */
	private String newVersion;

	/**
	 * 自动升级
	 */
	private boolean autoUpdate = true;

	LinearLayout bodyLayout;

	private Button noUpdateButton;

	TextView newVersionText;

	private TextView currentVersionText;

	private Button updateButton;

	private Button backupUpdateButton;

	/**
	 * Index order is fixed: 0 download URL, 1 file size as a string, 2 description, 3 version
	 * name. VersionCheckHandler writes its extras with the same indices, so reordering this array
	 * changes both sides together.
	 */
	public static final String[] EXTRA_KEYS = { "url", "file_size", "about_info", "new_version" };

	private TextView aboutText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_version_update);

		downloadUrl = intent.getStringExtra(EXTRA_KEYS[0]);
		// The size arrives as a string extra, so it is converted to a long here before being
		// stored in fileSize.
		fileSize = StringUtil.toLong(intent.getStringExtra(EXTRA_KEYS[1]));
		aboutInfo = intent.getStringExtra(EXTRA_KEYS[2]);
		newVersion = intent.getStringExtra(EXTRA_KEYS[3]);

		// The installed version name and code are read from the package, so the current-version
		// label always reflects the running build.
		currentVersion = NetworkUtils.getVersionName(this);
		currentVersionCode = NetworkUtils.getVersionCode(this);

		aboutText = (TextView) findViewById(R.id.tv_about_content);
		bodyLayout = (LinearLayout) findViewById(R.id.ll_body);

		noUpdateButton = (Button) findViewById(R.id.btn_no_update);
		noUpdateButton.setOnClickListener(new SysUpdateFinishListener(this));

		newVersionText = (TextView) findViewById(R.id.tv_new_versionNo);

		// The label is prepended before HTML parsing, so markup in the version name from the
		// server affects how it is shown.
		newVersionText.setText(Html.fromHtml("最新版本：" + newVersion));

		currentVersionText = (TextView) findViewById(R.id.tv_current_versionNo);
		currentVersionText.setText("当前版本：" + currentVersion);
		backupUpdateButton = (Button) findViewById(R.id.btn_bak_update);
		backupUpdateButton.setOnClickListener(new SysUpdateBackupListener(this));

		updateButton = (Button) findViewById(R.id.btn_update);

		updateButton.setText("下载更新");
		updateButton.setOnClickListener(new SysUpdateStartListener(this));
		checkDialog = new ProgressDialog(this);
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setTitle("正在下载...");
		downloadDialog.setCancelable(false);
		// The description is also parsed as HTML; a null aboutInfo extra would reach fromHtml as
		// null.
		aboutText.setText(Html.fromHtml(aboutInfo));

	}

	/**
	 * 下载文件大小
	 */
	public static long downloadedSize = 0;
}
