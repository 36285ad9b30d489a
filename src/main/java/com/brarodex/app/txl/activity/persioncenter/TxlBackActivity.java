/*
 * Contacts backup screen. initLayout sets the layout and creates a PreferenceStore. initViews
 * finds the upload, download and merge rows, the sync-time label and the back button, and
 * initListeners gives each of them its own click listener. initData shows the last sync date read
 * from the "p_bk_date" preference, formatted as yyyy-MM-dd, or clears the label when no date is
 * stored.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.ProgressDialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.quanquan.R;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseExtActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  描述：通讯录备份
 * 
 */
public class TxlBackActivity extends BaseExtActivity {

	
	private LinearLayout uploadLayout;
	private LinearLayout downloadLayout;
	private LinearLayout mergerLayout;
	private TextView syncTimeText;
	private Button backButton;
	
	private PreferenceStore txlManager;
	private ProgressDialog progressDialog = null;
	
	@Override
	public final void initParams() {

	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.txl_back);
		txlManager = new PreferenceStore(context);
	}

	@Override
	public final void initViews() {
		uploadLayout = (LinearLayout) findViewById(R.id.ll_upload_txl);
		downloadLayout = (LinearLayout) findViewById(R.id.ll_download_txl);
		mergerLayout = (LinearLayout) findViewById(R.id.ll_merger_txl);
		syncTimeText = (TextView) findViewById(R.id.tv_sync_time);
		backButton = (Button) findViewById(R.id.btn_back);
	}

	@Override
	public final void initListeners() {
		backButton.setOnClickListener(new CloseClickListener(this));		//关闭
		uploadLayout.setOnClickListener(new BackupClickListener(this));		//上传
		downloadLayout.setOnClickListener(new RestoreClickListener(this));  //下载
		mergerLayout.setOnClickListener(new MergeClickListener(this));		//合并

	}

	@Override
	public final void initData() {
		long bkDate = txlManager.getLong("p_bk_date");
		// A value of 0 or less counts as never synced and clears the label. A positive value is
		// treated as milliseconds since the epoch, as Date expects, and is formatted in the
		// device's default time zone.
		if(bkDate > 0){
			Date date = new Date(bkDate);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String dateStr = sdf.format(date);
			syncTimeText.setText("上次同步时间："+dateStr);
		} else {
			syncTimeText.setText("");
		}
		
	}

	@Override
	public final void afterInit() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
