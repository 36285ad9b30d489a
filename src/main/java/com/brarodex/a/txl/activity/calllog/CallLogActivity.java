/*
 * Shows the merged call log and refreshes it each time the screen resumes. onResume calls reload,
 * which shows the progress bar and starts a CallLogLoader thread. The loader fills records, names
 * each entry, and posts a LoadCompleteTask through handler. That task hides the bar and gives
 * records to the adapter. The loader and the task read and write this activity's package-private
 * fields directly, so records, cardCache and initialized are shared between them.
 */
package com.brarodex.a.txl.activity.calllog;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brarodex.a.txl.model.CallRecord;
import com.brarodex.txl.activity.groupcontact.GroupContactListManager;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.HashMap;
import java.util.List;

public class CallLogActivity extends BaseExtActivity {
	/**
	 * Passed to every ContactDao query that CallLogLoader makes for this screen.
	 */
	public final int requestCode = 100;
	private ListView listView=null;
	ProgressBar progressBar = null;
	CallLogAdapter adapter = null;
	List<CallRecord> records = null;
	GroupContactListManager contactHelper = new GroupContactListManager(this);
	/**
	 * Maps a phone number to the card data chosen for it. CallLogLoader checks this map before
	 * asking contactHelper for cards.
	 */
	HashMap<String,HashMap<String, String>> cardCache = new HashMap<String,HashMap<String, String>>();
	/**
	 * While false, the loader only matches phone contacts. LoadCompleteTask sets it after the
	 * first pass and reloads, so group cards are matched from the second pass onward.
	 */
	boolean initialized = false;
	Handler handler = new Handler();
	
	@Override
	public final void initParams(){

	}
	@Override
	public final void initLayout(){
		setContentView(R.layout.calllog);
	}
	@Override
	public final void initViews(){
		this.listView = (ListView)this.findViewById(R.id.calllog_listview);
		this.progressBar = (ProgressBar)this.findViewById(R.id.loading_progressbar);
	}
	@Override
	public final void initListeners(){
		
	}
	@Override
	public final void initData(){
		this.adapter = new CallLogAdapter(this);
		listView.setAdapter(this.adapter);

	}
	@Override
	public final void afterInit(){
		
	}

	/**
	 * Each call starts a new loader thread. A second call made before the first finishes runs both
	 * loaders, and they write records in turn.
	 */
	public final void reload(){
		progressBar.setVisibility(View.VISIBLE);
		CallLogLoader loader = new CallLogLoader(this);
		loader.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.reload();
	}
}
