/*
 * Receives the confirm click of InputDialog; it is called just before the dialog is dismissed.
 */
package com.brarodex.a.txl.common.dialog;

public interface InputDialogCallback {
    void onConfirm();
}
