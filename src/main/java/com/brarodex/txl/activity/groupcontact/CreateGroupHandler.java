/*
 * Receives the create-group result posted by CreateGroupThread, closes the progress dialog and
 * reacts to the returned status string.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

/**
 * 界面群创建的数据处理消息队列;
 */
final class CreateGroupHandler extends Handler {
	
	/** 异常向对话框的方式提示; */
    private final boolean showDialog = true;
    
    /** 父线程; */
    final CreateGroupThread thread;

	/** 构造方法; */
	CreateGroupHandler(CreateGroupThread createGroupThread){
		this.thread = createGroupThread;
	}
	
	/**
	 * 消息队列事件处理;
	 */
	public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        // The dialog is cancelled before any branch runs, so it never stays open over the result
        // toast or dialog.
        if (thread.owner.progressDialog != null && thread.owner.progressDialog.isShowing()) {
            thread.owner.progressDialog.cancel();
        }
        
		// The status is read from the map in msg.obj. An empty status means success,
		// ___errorCode:99 prompts a new login, and any other text is shown as an HTML dialog.
		// Prefixing "" turns a null status into "null", which falls to the error branch.
		String status = ("" + ((Map<String, String>)msg.obj).get("status")).trim();
		if("".equals(status)){
			Toast.makeText(thread.owner.activity, "创建成功", Toast.LENGTH_SHORT).show();
			// Reports completion to the activity under this request name.
			thread.owner.activity.onRequestFinished("CreateGroupManger.createGroup");
		} else if("___errorCode:99".equals(status)){
        	LoginSessionManager.showRelogin(thread.owner.activity);
        }else{
        	AppUtils.showHtmlDialog(showDialog, status, thread.owner.activity);
        }
	}
}
