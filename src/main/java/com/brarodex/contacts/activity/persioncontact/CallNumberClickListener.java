/*
 * Click handler that dials the number stored under "info" in its map by starting an ACTION_CALL
 * intent from the detail activity's context.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

final class CallNumberClickListener implements View.OnClickListener {
    final PersionContactDetailActivity activity;
    private final HashMap info;

    CallNumberClickListener(PersionContactDetailActivity persionContactDetailActivity, HashMap hashMap) {
        this.activity = persionContactDetailActivity;
        this.info = hashMap;
    }

    public final void onClick(View view) {
        // For info "5551234" the URI is "tel:5551234". ACTION_CALL places the call directly
        // instead of only opening the dialer.
        this.activity.context.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + ((String) this.info.get("info")))));
    }
}
