/*
 * Validates group input and starts the asynchronous create-group request. createGroup shows a
 * cancellable CreateGroupProgressDialog and starts a CreateGroupThread, whose handler later closes
 * that dialog and reports the result.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Context;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

/**
 * 创建群的数据请求处理及事件处理;
 */
public final class GroupCreator extends BaseDataManager {
	
    /** the construct function. */
	public GroupCreator(BaseActivity activity){
		super(activity);
	}
	
	/**
	 * 验证数据输入的合法性;
	 * @param context Activity环境;
	 * @param groupName 群名称;
	 * @param groupType 群类型;
	 * @return 验证通过返回true,否则返回false;
	 */
	public static boolean validateInput(Context context, String groupName, String groupType){
		// Checks run in order and stop at the first failure, which is shown as an error dialog:
		// empty name, name matching DIGITS_PATTERN, name longer than 20 characters, then empty
		// type. For example, a 21-character name fails the length check.
		if (AppUtils.isEmptyString(groupName)) {
            AppUtils.showErrorDialog("群组名字不能为空", context);
        } else if(groupName.matches(AppUtils.DIGITS_PATTERN)){
        	AppUtils.showErrorDialog("群组名字不能纯为数字", context);
        } else if(groupName.length() > 20){
        	AppUtils.showErrorDialog("群名字不能超过20个字", context);
        } else if (AppUtils.isEmptyString(groupType)) {
            AppUtils.showErrorDialog("请选择群组类型", context);
        }else{
        	return true;
        }
		
		return false;
	}
    
    public final void createGroup(String groupName, String groupType){
        // The dialog is stored in the inherited progressDialog field, which CreateGroupHandler
        // closes when the result arrives.
        progressDialog = new CreateGroupProgressDialog(this, activity);
        progressDialog = AppUtils.showProgress(progressDialog, "创建中，请稍侯...");
        progressDialog.setCancelable(true);
        new CreateGroupThread(this, groupName, groupType).start();
    }
}
