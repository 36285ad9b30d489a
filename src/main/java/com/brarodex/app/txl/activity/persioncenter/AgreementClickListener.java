/*
 * Opens the registration agreement: each click starts ShowWebPageActivity from the about screen,
 * passing a title and a URL that points to a bundled HTML asset under the keys "title" and "url".
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

/**
 * 通讯录管家用户注册协议按钮监听器类
 */
final class AgreementClickListener implements View.OnClickListener{
	final AboutUSActivity activity;
	
	AgreementClickListener(AboutUSActivity activity){
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		Intent intent = new Intent(activity,ShowWebPageActivity.class);
		intent.putExtra("title", "注册协议");
		intent.putExtra("url", "file:///android_asset/agreement.html");
		activity.startActivity(intent);
		
	}

}
