/*
 * Message dialog with a title, a text body and one confirm button that closes it. initViews takes
 * the views from text_dialog, and initListeners gives the button a TextDialogClickListener.
 */
package com.brarodex.a.txl.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.app.txl.common.base.BaseDialog;
import com.brarodex.quanquan.R;

/**
 * 文本对话框
 * 
 */
public final class TextDialog extends BaseDialog {

	private TextView titleView;
	private TextView textView;
	private Button confirmButton;

	TextDialogListener listener;

	public TextDialog(Context context) {
		super(context);
		// Android accepts window features only before the content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public final void initLayout(Context context) {
		this.setContentView(R.layout.text_dialog);
	}

	public final void setListener(TextDialogListener listener) {
		this.listener = listener;
	}

	public final void setTitle(String title) {
		// titleView and textView stay null until initViews runs, so setTitle and setContent need
		// the views to be built first.
		titleView.setText(title);
	}

	public final void setContent(String content) {
		textView.setText(content);
	}

	@Override
	public final void initViews() {
		titleView = (TextView) findViewById(R.id.title);

		textView = (TextView) findViewById(R.id.text);
		confirmButton = (Button) findViewById(R.id.sure);
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void initListeners() {
		confirmButton.setOnClickListener(new TextDialogClickListener(this));
	}

	@Override
	public final void afterInit() {
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
