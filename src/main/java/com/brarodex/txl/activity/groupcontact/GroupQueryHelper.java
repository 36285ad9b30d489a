/*
 * Starts an asynchronous group load through GroupLoadThread, optionally showing a cancellable
 * progress dialog first.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

/**
 * 群组查询辅助工具;
 */
public final class GroupQueryHelper extends BaseDataManager {

    /**
     * 构造方法
     * @param baseActivity
     */
    public GroupQueryHelper(BaseActivity baseActivity) {
        super(baseActivity);
    }
    
    /**
     * 异步查询群组数据;
     * @param showDialog 是否显示进度框;
     * @param groupId
     */
    public final void loadGroup(boolean showDialog, String groupId) {
    	// When showDialog is false, no dialog is created and progressDialog keeps its earlier
    	// value; the flag is also passed on to the thread.
    	if(showDialog){
    		progressDialog = new GroupContactDialog(this, activity);
            progressDialog = AppUtils.showProgress(progressDialog, "查询中，请稍侯...");
            progressDialog.setCancelable(true);
    	}
    	
        new GroupLoadThread(this, groupId, showDialog).start();
    }

}
