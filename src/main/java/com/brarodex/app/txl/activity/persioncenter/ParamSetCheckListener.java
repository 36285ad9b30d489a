/*
 * Saves three call-related check box settings as "1" when checked and "0" when not, choosing the
 * preference key by the clicked view's id; clicks from any other id change nothing.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;
import android.widget.CheckBox;

import com.brarodex.quanquan.R;

final class ParamSetCheckListener implements View.OnClickListener {
	final ParamSetActivity activity;

	ParamSetCheckListener(final ParamSetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		switch (((CheckBox) v).getId()) {
		case R.id.chk_show_callphoto_set:
			// Reads the activity's own check box field rather than v, so that field must be the
			// clicked box for the stored value to match.
			if (activity.photoCheck.isChecked()) {
				activity.prefs.putString("p_show_call_photo", "1");
			} else {
				activity.prefs.putString("p_show_call_photo", "0");
			}

			break;

		case R.id.chk_shockprompt_set:
			if (activity.shockCheck.isChecked()) {
				activity.prefs.putString("p_shock_prompt", "1");
			} else {
				activity.prefs.putString("p_shock_prompt", "0");
			}

			break;

		case R.id.chk_soundprompt_set:
			if (activity.soundCheck.isChecked()) {
				activity.prefs.putString("p_sound_prompt", "1");
			} else {
				activity.prefs.putString("p_sound_prompt", "0");
			}

			break;

		default:
			break;
		}
	}
}
