/*
 * Click handler that opens ChooseContactZuActivity for a result and passes the detail activity's
 * selectedGroupIds as the "select_zu" extra. The reply comes back to the detail activity with
 * request code 1, and the new screen slides in from the right.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.view.View;

import com.brarodex.quanquan.R;

final class ChooseGroupClickListener implements View.OnClickListener {
    final PersionContactDetailActivity activity;

    ChooseGroupClickListener(PersionContactDetailActivity persionContactDetailActivity) {
        this.activity = persionContactDetailActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity.context, ChooseContactZuActivity.class);
        intent.putStringArrayListExtra("select_zu", this.activity.selectedGroupIds);
        this.activity.startActivityForResult(intent, 1);
        this.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
