/*
 * A title-less dialog that shows rows of string maps in a ListView through ZuAdapter, each row
 * with a checkbox-style button. initLayout creates an empty item list, a GroupContactListManager
 * and the adapter, and initData attaches the adapter. afterInit starts a LoadThread; its handler
 * swaps in the rows loaded for groupId and zuId and refreshes the list. The confirm button runs
 * the SimpleCallback's onAction, which can call getSelectedItems; both buttons dismiss.
 */
package com.brarodex.a.txl.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.txl.activity.groupcontact.GroupContactListManager;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDialog;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ItemCheckBoxDialog extends BaseDialog {
    SimpleCallback callback;

    private TextView titleView;

    private TextView infoView;

    private ListView bodyList;

    private Button cancelButton;

    private Button sureButton;

    ArrayList<HashMap<String, String>> items;

    ZuAdapter adapter;

    GroupContactListManager manager;

    /**
     * Both ids stay -1 until setIds. The loader turns them into text, so setIds must run before
     * afterInit starts the load.
     */
    int groupId = -1;

    int zuId = -1;

    public ItemCheckBoxDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public final ItemCheckBoxDialog setIds(final int newGroupId, final int extZuId) {
        groupId = newGroupId;
        zuId = extZuId;
        return this;
    }

    /**
     * Keeps rows whose selected_status, trimmed, equals "1". A missing key concatenates to "null"
     * and counts as unselected. The result holds the same map objects as items, and is empty when
     * items is empty.
     */
    public final ArrayList<HashMap<String, String>> getSelectedItems() {
        ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();

        for (final HashMap<String, String> item : items) {
            final String status = "" + item.get("selected_status");
            if ("1".equals(status.trim())) {
                results.add(item);
            }
        }

        return results;
    }

    @Override
    public final void initLayout(final Context context) {
        setContentView(R.layout.item_checkbox_dialog);
        // Starts empty so getCount and getSelectedItems work before the loaded rows arrive.
        items = new ArrayList<HashMap<String, String>>();
        // Casts the dialog's context, so the dialog must be built with a BaseActivity or this
        // throws ClassCastException.
        manager = new GroupContactListManager((BaseActivity) this.context);
        adapter = new ZuAdapter(this);
    }

    public final void setCallback(final SimpleCallback callback) {
        this.callback = callback;
    }

    public final void setTitleText(final String text) {
        Log.v("ItemCheckBoxDialog", "title ," + titleView);
        titleView.setText(text);
    }

    @Override
    public final void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        infoView = (TextView) findViewById(R.id.info);
        bodyList = (ListView) findViewById(R.id.body_list);
        cancelButton = (Button) findViewById(R.id.cancel);
        sureButton = (Button) findViewById(R.id.sure);
        Log.v("ItemCheckBoxDialog", "title " + "info body," + titleView
                + "," + infoView + "," + bodyList);
    }

    @Override
    public final void initData() {
        bodyList.setAdapter(adapter);
    }

    @Override
    public final void initListeners() {
        cancelButton.setOnClickListener(new ItemCancelListener(this));
        sureButton.setOnClickListener(new ItemSureListener(this));
    }

    @Override
    public final void afterInit() {
        // The load runs off the UI thread; items changes only inside ReloadHandler, after the rows
        // are complete.
        new LoadThread(this).start();
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
