/*
 * Click handler that opens the group-type chooser. When the soft keyboard is up, it delays the
 * chooser by 200 ms so the keyboard can close first; in every case it asks to hide the keyboard.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.view.View;

import com.brarodex.a.framework.util.KeyboardUtil;

/**
 * 创建群组的按钮事件;
 */
final class CreateGroupClickListener implements View.OnClickListener {
	
	/** 父Activity; */
	final CreateGroupActivity activity;

	/** 创建事件的有参构造函数; */
	CreateGroupClickListener(CreateGroupActivity groupActivity){
		this.activity = groupActivity;
	}
	
	/**
	 * 创建群按钮的点击事件处理;
	 */
	public final void onClick(View v) {
		if(KeyboardUtil.isKeyboardShown(activity.context)){
			//200毫秒延时处理提交事件,收回键盘;
			new Handler().postDelayed(new CreateGroupRunnable(this), 200);
        }else{
        	activity.showGroupTypeChooser();
        }
		
		// This runs right after the delayed call is scheduled, so the keyboard starts closing
		// before the chooser appears.
		KeyboardUtil.hideKeyboard(activity.context, activity.groupNameEdit);
	}
}
