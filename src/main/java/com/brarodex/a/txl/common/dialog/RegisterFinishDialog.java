/*
 * Fixed-size dialog shown when registration finishes, using the myDialog style and register_finish
 * layout, centred on screen.
 */
package com.brarodex.a.txl.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.brarodex.quanquan.R;

/**
 * 注册完成时的提示对话框
 */
public final class RegisterFinishDialog extends Dialog {

	private static int DESIGN_WIDTH = 160;
	private static int DESIGN_HEIGHT = 120;

	public RegisterFinishDialog(Context owner) {
		super(owner, R.style.myDialog);
		this.setContentView(R.layout.register_finish);

		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		float density = owner.getResources().getDisplayMetrics().density;

		// The sizes are in dp converted to pixels; at density 1.5 the window is 450 by 570 pixels,
		// and the cast drops any fraction.
		lp.width = (int) (300 * density);
		lp.height = (int) (380* density);
		lp.gravity = Gravity.CENTER;

		window.setAttributes(lp);
	}
}
