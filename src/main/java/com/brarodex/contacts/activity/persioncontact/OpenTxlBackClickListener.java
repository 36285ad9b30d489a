/*
 * Click handler on the home screen that starts TxlBackActivity from the activity's context with a
 * plain intent. The intent carries no extras and no result is expected.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.view.View;

import com.brarodex.app.txl.activity.persioncenter.TxlBackActivity;

final class OpenTxlBackClickListener implements View.OnClickListener {
    final PersionContactHomePageActivity activity;

    OpenTxlBackClickListener(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.context, TxlBackActivity.class));
    }
}
