/*
 * Listener type for TextDialog; it declares no methods.
 */
package com.brarodex.a.txl.common.dialog;

public interface TextDialogListener {
}
