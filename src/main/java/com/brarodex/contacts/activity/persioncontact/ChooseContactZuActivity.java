/*
 * Lets the user pick groups from a list with a select-all button and return them through
 * ZuResultClickListener. The rows live in contacts, each a map whose "selected_status" is "1" when
 * chosen. getSelectedZus reads that flag, while toggleSelectAll writes it, redraws through the
 * adapter and posts message 2 to the ZuHandler. initLayout must create the adapter and handler
 * before initData and toggleSelectAll use them, and afterInit starts ZuLoadTask to fill the list.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.widget.Button;
import android.widget.ListView;

import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择组的界面
 */
public class ChooseContactZuActivity extends BaseExtActivity {

    ArrayList<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();// 用何缓存数据
    String operation = "";
    Button allChooseButton;// 全选
    Button sureButton; // 确定
    ChooseContactZuAdapter adapter;
    private HashMap<String, String> extras = new HashMap<String, String>();
    ArrayList<String> selectedZus = new ArrayList<String>();
    ZuHandler handler;
    private Button backButton = null;
    private ListView listView;

    /**
     * 返回当前被选中的分组
     */
    static ArrayList getSelectedZus(ChooseContactZuActivity activity) {
        ArrayList list = new ArrayList();
        for (HashMap<String, String> map : activity.contacts) {
            if ("1".equals(map.get("selected_status"))) {
                list.add(map);
            }
        }
        return list;
    }

    /**
     * 切换全选/全不选
     */
    static void toggleSelectAll(ChooseContactZuActivity activity) {
        // A null tag reads as "null" and so takes the select-all branch. Unlike the contact
        // screen, this flips rows in contacts, the same list getSelectedZus reads.
        if (("" + activity.allChooseButton.getTag()).equals("1")) {
            activity.allChooseButton.setTag("0");
            activity.allChooseButton.setBackgroundResource(R.drawable.cb_unchecked);
            for (HashMap<String, String> map : activity.contacts) {
                map.put("selected_status", "0");
            }
        } else {
            activity.allChooseButton.setTag("1");
            activity.allChooseButton.setBackgroundResource(R.drawable.cb_checked);
            for (HashMap<String, String> map : activity.contacts) {
                map.put("selected_status", "1");
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public final void initParams() {
        this.operation = intent.getStringExtra("op");
        try {
            // getStringArrayListExtra returns null when the extra is absent, so selectedZus can be
            // null after this even though it starts as an empty list.
            selectedZus = intent.getStringArrayListExtra("select_zu");
        } catch (Exception e) {
        }
    }

    @Override
    public final void initLayout() {
        this.setContentView(R.layout.choose_contact_zu_ui);
        adapter = new ChooseContactZuAdapter(this);
        handler = new ZuHandler(this);
    }

    @Override
    public final void initViews() {
        listView = (ListView) findViewById(R.id.choose_contact_ui_ListView_contact);
        allChooseButton = (Button) findViewById(R.id.choose_contact_ui_Button_all_choose);
        sureButton = (Button) findViewById(R.id.choose_contact_ui_Button_sure);
        backButton = (Button) findViewById(R.id.btn_back);
    }

    @Override
    public final void initListeners() {
        allChooseButton.setOnClickListener(new ZuConfirmClickListener(this));
        backButton.setOnClickListener(new ZuCloseClickListener(this));
        sureButton.setOnClickListener(new ZuResultClickListener(this));
    }

    @Override
    public final void initData() {
        listView.setAdapter(adapter);
    }

    @Override
    public final void afterInit() {
        ZuLoadTask task = new ZuLoadTask(this, (byte) 0);
        task.execute("");// 异步加载分组
    }
}
