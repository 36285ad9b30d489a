/*
 * Click listener that leaves the guide: it starts HomePageActivity from the guide's context, then
 * finishes GuideActivity so Back does not return to the guide.
 */
package com.brarodex.app.txl.activity.login;

import android.content.Intent;
import android.view.View;

import com.brarodex.app.txl.activity.home.HomePageActivity;

final class GuideToHomeListener implements View.OnClickListener {
	final GuideActivity activity;
	
	GuideToHomeListener(final GuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, HomePageActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
