package com.brarodex.app.txl.common.base;

import android.app.ProgressDialog;
import android.content.Context;

/** Loads and keeps the data of one screen, and calls the screen back. */
public class BaseDataManager {

    public BaseActivity activity;
    public Context context;
    public ProgressDialog progressDialog;

    public BaseDataManager(BaseActivity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
