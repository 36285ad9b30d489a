/*
 * Button that finishes the Activity it was built with when clicked, but only when it is created
 * through the two-argument constructor.
 */
package com.brarodex.a.framework.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BackButton extends Button {

	public BackButton(Context context) {
		super(context);
	}

	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor attaches the click listener, so buttons made with one or three
		// arguments do nothing on click.
		this.setOnClickListener(new BackButtonClickListener(this, context));
	}

	public BackButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
