/*
 * Forwards every touch on the caller card to CallingViewController.handleTouch.
 */
package com.brarodex.contacts.service;

import android.view.MotionEvent;
import android.view.View;

import com.brarodex.a.txl.common.dialog.CallingViewController;

final class CardTouchListener implements View.OnTouchListener {

	private final View view;
	
	final PhoneStatReceiver receiver;
	
	CardTouchListener(PhoneStatReceiver phoneStatReceiver, View view) {
		receiver = phoneStatReceiver;
		this.view = view;
	}
	
    public final boolean onTouch(View v, MotionEvent event) {
    	CallingViewController.handleTouch(event);
    	
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
