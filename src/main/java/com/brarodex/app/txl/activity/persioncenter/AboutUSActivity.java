/*
 * Shows the about screen. It inflates the layout without a title bar and fills the version label
 * with a fixed prefix plus the first element of AppUtils.getAppVersion. It then wires the back
 * button and three rows to separate listener objects, each of which receives this activity.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.quanquan.R;

public class AboutUSActivity extends BaseActivity {
	private Button backButton;

	private TextView versionText;

	private LinearLayout websiteLayout, serviceLayout, agreementLayout;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Window features must be requested before setContentView; Android throws if content has
		// already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.about_us_ui);

		this.backButton = (Button) findViewById(R.id.btn_back);
		this.versionText = (TextView) findViewById(R.id.tv_current_versionNo);
		this.websiteLayout = (LinearLayout) findViewById(R.id.ll_website);
		this.serviceLayout = (LinearLayout) findViewById(R.id.ll_kf);
		this.agreementLayout = (LinearLayout) findViewById(R.id.ll_xy);

		// Only index 0 of the version array is shown, so that array must have at least one
		// element.
		this.versionText.setText((new StringBuilder("\u5F53\u524D\u7248\u672C\uFF1A"))
				.append(AppUtils.getAppVersion(this)[0]).toString());

		this.backButton.setOnClickListener(new AboutUsBackListener(this));
		this.websiteLayout.setOnClickListener(new WebsiteClickListener(this));
		this.serviceLayout.setOnClickListener(new ServiceClickListener(this));
		this.agreementLayout.setOnClickListener(new AgreementClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			break;

		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			// finish() runs, but the event still reaches the base class, so its default handling
			// also happens.
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
