package com.brarodex.app.txl.common.base;

import android.os.Bundle;

/** A screen built in six steps, called from onCreate in this order. */
public class BaseExtActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        initLayout();
        initViews();
        initListeners();
        initData();
        afterInit();
    }

    /** Reads the extras of the intent. */
    protected void initParams() {
    }

    /** Sets the layout. */
    protected void initLayout() {
    }

    /** Finds the views. */
    protected void initViews() {
    }

    /** Sets the listeners. */
    protected void initListeners() {
    }

    /** Fills the data. */
    protected void initData() {
    }

    /** Last steps. */
    protected void afterInit() {
    }
}
