/*
 * Jumps the contact list to the section for a letter chosen on the navigator. It shows the letter
 * in the overlay and reschedules listTouchListener to run after 500 ms. It then scrolls to the
 * position stored for that letter in activity.letterIndex.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.framework.widget.navigator.LetterSelectedListener;

final class SectionSelectListener implements LetterSelectedListener
{
	final GroupContactListActivity activity;
	
	SectionSelectListener(GroupContactListActivity activity)
	{
		this.activity = activity;
	}
	
	SectionSelectListener(GroupContactListActivity activity, byte ignored)
	{
		this(activity);
	}
	
	@Override
	public final void onLetterSelected(String letter)
	{
		activity.overlayText.setText(letter);
		activity.overlayText.setVisibility(View.VISIBLE);
		
		// hide the letter overlay again after half a second
		activity.uiHandler.removeCallbacks(activity.listTouchListener);
		activity.uiHandler.postDelayed(activity.listTouchListener, 500L);
		
		// A letter with no entry gives null, and a position beyond the current list count is
		// skipped, so no scroll happens in either case.
		activity.lastIndex = (Integer)activity.letterIndex.get(letter);
		AppLog.debug(GroupContactListActivity.TAG, "section pos=" + activity.lastIndex);
		if(activity.lastIndex != null && activity.lastIndex < activity.contactListView.getCount())
		{
			long preTime = System.currentTimeMillis();
			activity.contactListView.setSelection(activity.lastIndex);
			long postTime = System.currentTimeMillis();
			AppLog.debug(GroupContactListActivity.TAG,"时间:" + (postTime - preTime));
		}
	}
}
