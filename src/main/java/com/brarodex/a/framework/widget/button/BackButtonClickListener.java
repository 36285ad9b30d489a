/*
 * Click handler that casts its stored context to Activity and finishes it, so the context must be
 * an Activity or the click throws ClassCastException.
 */
package com.brarodex.a.framework.widget.button;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {

	final BackButton owner;
	private final Context context;

	BackButtonClickListener(BackButton owner, final Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void onClick(final View v) {
		((Activity) this.context).finish();
	}

}
