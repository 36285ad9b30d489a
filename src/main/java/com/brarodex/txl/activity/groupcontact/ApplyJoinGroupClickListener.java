/*
 * Click handler that opens ApplicateJoinGroupActivity from the home page's homePage context and
 * slides it in from the right while the current screen leaves to the left.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

import com.brarodex.quanquan.R;

final class ApplyJoinGroupClickListener implements View.OnClickListener {
	final GroupContactHomePageActivity activity;

	ApplyJoinGroupClickListener(GroupContactHomePageActivity groupcontacthomepageactivity) {
		super();
		activity = groupcontacthomepageactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.homePage, ApplicateJoinGroupActivity.class);
		activity.startActivity(intent);
		// Must follow startActivity so the custom slide replaces the default transition.
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
}
