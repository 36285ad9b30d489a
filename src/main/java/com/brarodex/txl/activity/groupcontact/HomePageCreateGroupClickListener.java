/*
 * Opens CreateGroupActivity from the home page context, using the right-in, left-out slide shared
 * by the other navigation listeners.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

import com.brarodex.quanquan.R;

final class HomePageCreateGroupClickListener implements View.OnClickListener {
	final GroupContactHomePageActivity activity;

	HomePageCreateGroupClickListener(GroupContactHomePageActivity groupcontacthomepageactivity) {
		super();
		activity = groupcontacthomepageactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.homePage, CreateGroupActivity.class);
		activity.startActivity(intent);
		// Takes effect only when called right after startActivity.
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
}
