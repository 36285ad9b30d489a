/*
 * Long-press handler for a number view. It opens the detail activity's options dialog with the
 * single item "复制号码" (copy number) and the view's current text as the value.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;
import android.widget.TextView;

final class CopyNumberLongClickListener implements View.OnLongClickListener {
    final PersionContactDetailActivity activity;
    private final TextView numberView;

    CopyNumberLongClickListener(PersionContactDetailActivity persionContactDetailActivity, TextView textView) {
        this.activity = persionContactDetailActivity;
        this.numberView = textView;
    }

    public final boolean onLongClick(View view) {
        PersionContactDetailActivity.showOptionsDialog(this.activity, new String[]{"复制号码"}, this.numberView.getText().toString());
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
