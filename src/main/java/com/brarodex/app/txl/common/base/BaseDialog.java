package com.brarodex.app.txl.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.brarodex.quanquan.R;

/** A dialog built in five steps, called from onCreate in this order. */
public class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(Context context) {
        super(context, R.style.myDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(context);
        initViews();
        initData();
        initListeners();
        afterInit();
    }

    /** Sets the layout. */
    protected void initLayout(Context context) {
    }

    /** Finds the views. */
    protected void initViews() {
    }

    /** Fills the data. */
    protected void initData() {
    }

    /** Sets the listeners. */
    protected void initListeners() {
    }

    /** Last steps. */
    protected void afterInit() {
    }
}
