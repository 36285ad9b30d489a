/*
 * Generic screen that shows a web page. onCreate reads the "title" and "url" extras from its
 * starting intent and puts the title in the header. It then configures the WebView for zoomable,
 * JavaScript-enabled, width-fitting display and loads the URL. The back button, handled by this
 * activity's own onClick, finishes the screen.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.quanquan.R;
import com.brarodex.app.txl.common.base.BaseActivity;

/**
 * 描述：展示html
 *
 */
public class ShowWebPageActivity extends BaseActivity implements
        View.OnClickListener {
    /*
     * 日志标签
     */
    private final String TAG = "ShowWebPageActivity";

    /*
     * 网页容器
     */
    private WebView webView;

    /*
     * 返回按钮
     */
    private Button backButton;

    private TextView titleText;

    private ProgressDialog loadingDialog = null;

    private String title = "";

    private String url = "";

    int progress = 0;

    @Override
    public void onClick(View v) {
        // The cast assumes only Buttons are registered with this listener; in this class only the
        // back button is.
        Button button = (Button) v;
        switch (button.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.show_web_page);

        loadingDialog = new ProgressDialog(context);
        loadingDialog.setCancelable(false);

        Intent intent = getIntent();
        try {
            // getStringExtra returns null for a missing extra, so title or url can end up null
            // here.
            title = intent.getStringExtra("title");
        } catch (Exception e) {

        }

        try {
            url = intent.getStringExtra("url");
        } catch (Exception e) {

        }

        backButton = (Button) findViewById(R.id.btn_back);

        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(title);

        webView = (WebView) findViewById(R.id.webView);

        WebSettings wSet = webView.getSettings();

        // Overview mode together with a wide viewport fits the page's width to the screen; the
        // built-in zoom controls let the user zoom back in.
        wSet.setLoadWithOverviewMode(true);
        wSet.setUseWideViewPort(true);
        wSet.setSupportZoom(true);
        wSet.setBuiltInZoomControls(true);
        wSet.setJavaScriptEnabled(true);

        // Color 0 is fully transparent in ARGB, so the layout's background shows behind the page.
        webView.setBackgroundColor(0);
        webView.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
