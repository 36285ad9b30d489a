/*
 * A title-less dialog with a title line, one text field and cancel and confirm buttons. initLayout
 * sets the layout, initViews binds the view fields and initListeners attaches the two button
 * listeners. The confirm button runs the registered callback, which can read the typed text
 * through getInputText. Both buttons then dismiss the dialog.
 */
package com.brarodex.a.txl.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarodex.app.txl.common.base.BaseDialog;
import com.brarodex.quanquan.R;

public final class InputDialog extends BaseDialog {
    /**
     * Package-visible so both button listeners can read it at click time; while it is null, a
     * click only dismisses.
     */
    InputDialogCallback callback;

    private TextView titleView;

    private EditText editView;

    private Button cancelButton;

    private Button sureButton;

    public InputDialog(final Context context) {
        super(context);
        // Requested in the constructor so it always comes before setContentView in initLayout, as
        // Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
    }

    /**
     * Turns the Editable into a String. Call only after initViews has run, or editView is null.
     */
    public final String getInputText() {
        return "" + editView.getText();
    }

    @Override
    public final void initLayout(final Context context) {
        setContentView(R.layout.new_zu_dialog);
    }

    public final void setCallback(final InputDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * These setters need initViews to have run; before that the view fields are null and they
     * throw.
     */
    public final void setTitleText(final String text) {
        titleView.setText(text);
    }

    public final void setInputText(final String text) {
        editView.setText(text);
    }

    public final void setInputHint(final String text) {
        editView.setHint(text);
    }

    @Override
    public final void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        editView = (EditText) findViewById(R.id.edit);
        cancelButton = (Button) findViewById(R.id.cancel);
        sureButton = (Button) findViewById(R.id.sure);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
        // The listeners read owner.callback when clicked, not here, so setCallback may be called
        // before or after this.
        cancelButton.setOnClickListener(new InputCancelListener(this));
        sureButton.setOnClickListener(new InputSureListener(this));
    }

    @Override
    public final void afterInit() {
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
