/*
 * Shows call records in a list for selection, with a cancel button that closes the screen. Records
 * are loaded in initData on the thread that runs it, with no merge or contact matching. Names
 * therefore come only from what queryCallRecords returns.
 */
package com.brarodex.a.txl.activity.calllog;

import android.widget.Button;
import android.widget.ListView;

import com.brarodex.a.txl.model.CallRecord;
import com.brarodex.txl.common.ContactDao;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.List;

public class CallSelActivity extends BaseExtActivity {
	/**
	 * Passed to queryCallRecords to load this screen's records.
	 */
	public final int requestCode = 200;
	private ListView listView=null;
	private Button cancelButton = null;
	
	@Override
	public final void initParams(){
		
	}
	@Override
	public final void initLayout(){
		setContentView(R.layout.calllog_sel);
	}
	@Override
	public final void initViews(){
		this.listView = (ListView)this.findViewById(R.id.calllog_listview);
		this.cancelButton = (Button)this.findViewById(R.id.btn_cancel);
	}
	@Override
	public final void initListeners(){
		this.cancelButton.setOnClickListener(new CloseClickListener(this));
		
	}
	@Override
	public final void initData(){
		// The list is loaded once here, so it does not refresh when the screen resumes.
		List<CallRecord> records = ContactDao.queryCallRecords(this,this.requestCode);
		CallSelAdapter adapter = new CallSelAdapter(this, records);
		listView.setAdapter(adapter);

	}
	@Override
	public final void afterInit(){
		
	}

}
