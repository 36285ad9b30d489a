/*
 * Looks up the InputMethodManager service on each call, either to ask whether the input method is
 * active or to hide the soft keyboard of a given view's window.
 */
package com.brarodex.a.framework.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Soft keyboard helpers. */
public final class KeyboardUtil {

    public static boolean isKeyboardShown(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing service counts as not shown.
        return imm != null && imm.isActive();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
