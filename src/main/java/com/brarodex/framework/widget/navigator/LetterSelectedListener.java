package com.brarodex.framework.widget.navigator;

/**
 * Callback for LetterNavigator, passed the letter now under the touch.
 */
public interface LetterSelectedListener {

	void onLetterSelected(String letter);
}
