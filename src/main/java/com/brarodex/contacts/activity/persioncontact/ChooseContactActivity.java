/*
 * Lets the user pick contacts from a list with select-all, a letter navigator and a search box,
 * for an operation named by the "op" extra. initLayout creates the adapter, an overlay TextView in
 * the window, the handler and the database helper. initViews looks up the widgets that
 * initListeners then wires, so those two must run in that order, and afterInit starts
 * ContactLoadTask. The static helpers take the activity and work on its shared lists: each row is
 * a map whose "selected_status" is "1" when chosen, and letterIndexMap maps a first letter to a
 * row position.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.framework.widget.navigator.LetterNavigator;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通讯录选择：包括全部通讯录和分组中，添加通讯录功能
 */
public class ChooseContactActivity extends BaseExtActivity {

    private static String TAG = "ChooseContactActivity";
    ArrayList<HashMap<String, String>> allContacts = new ArrayList<HashMap<String, String>>();// 用何缓存数据
    ArrayList<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();// 用何缓存数据
    int loadCount = 0;
    private String title = "";
    ListView contactListView;
    Button allChooseButton;
    LetterNavigator letterNavigator;
    Button sureButton; // 确定
    ChooseContactListAdapter adapter;
    int lastPosition = 0;
    HashMap<String, Integer> letterIndexMap;
    String operation = "";
    HideHintRunnable hideHintRunnable;
    TextView overlayView;
    ContactHandler contactHandler;
    DatabaseHelper databaseHelper;
    HashMap<String, String> extraParams = new HashMap<String, String>();// 传递的参数
    private Button backButton = null;
    EditText searchEditText;
    private TextView titleView;

    /**
     * 返回当前被选中的联系人
     */
    static ArrayList getSelectedContacts(ChooseContactActivity activity) {
        ArrayList list = new ArrayList();
        for (HashMap<String, String> map : activity.contacts) {
            if ("1".equals(map.get("selected_status"))) {
                list.add(map);
            }
        }
        return list;
    }

    /**
     * 清除选中状态，并建立首字母到列表位置的索引
     */
    static void buildLetterIndex(ChooseContactActivity activity) {
        activity.letterIndexMap = new HashMap<String, Integer>();
        // 倒序遍历，使每个首字母最终对应其第一条联系人的位置
        for (int i = activity.allContacts.size() - 1; i >= 0; i--) {
            HashMap<String, String> map = activity.allContacts.get(i);
            // Removing the key drops any earlier choice, so every row reads as unselected after
            // indexing.
            map.remove("selected_status");
            String pinyin = StringUtil.decodeText(map.get("py_q"));
            String letter;
            if (pinyin != null && pinyin.length() != 0) {
                letter = pinyin.substring(0, 1).toUpperCase();
                if (letter.charAt(0) > 'Z' || letter.charAt(0) < 'A') {
                    letter = "#";
                }
            } else {
                letter = "#";
            }
            activity.letterIndexMap.put(letter, i);
        }
    }

    /**
     * 切换全选/全不选
     */
    static void toggleSelectAll(ChooseContactActivity activity) {
        if (("" + activity.allChooseButton.getTag()).equals("1")) {
            activity.allChooseButton.setTag("0");
            activity.allChooseButton.setBackgroundResource(R.drawable.cb_unchecked);
            for (HashMap<String, String> map : activity.allContacts) {
                map.put("selected_status", "0");
            }
        } else {
            activity.allChooseButton.setTag("1");
            activity.allChooseButton.setBackgroundResource(R.drawable.cb_checked);
            for (HashMap<String, String> map : activity.allContacts) {
                map.put("selected_status", "1");
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.contactHandler.sendEmptyMessage(2);
    }

    @Override
    public final void initParams() {
        // With a missing "op", operation becomes null and no branch below matches, so extraParams
        // stays empty.
        this.operation = intent.getStringExtra("op");
        try {
            title = intent.getStringExtra("title");
        } catch (Exception e) {
            this.title = "";
        }
        // Group operations carry the group id and name; importing a group card carries only
        // group_id.
        if ("add_zu_lxr".equals(operation)
                || "remove_zu_lxr".equals(operation)
                || "zu_send_sms".equals(operation)) {// 当前操作针对某个分组时
            extraParams.put("zu_id", intent.getStringExtra("zu_id"));
            extraParams.put("zu_name", intent.getStringExtra("zu_name"));
        }else if("import_group_card".equals(operation)){
            extraParams.put("group_id", intent.getStringExtra("group_id"));
        }
    }

    @Override
    public final void initLayout() {
        this.setContentView(R.layout.choose_contact_ui);
        adapter = new ChooseContactListAdapter(this);

        try {
            // The overlay starts invisible and is added with FLAG_NOT_FOCUSABLE and
            // FLAG_NOT_TOUCHABLE, so it never takes focus or touches from the list below. If
            // adding fails, the error is only logged and the screen carries on without it.
            overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
            overlayView.setVisibility(View.INVISIBLE);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            WindowManager windowManager = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(overlayView, lp);
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage());
        }
        hideHintRunnable = new HideHintRunnable(this, (byte) 0);
        contactHandler = new ContactHandler(this);
        // Uses the inherited context field rather than this.
        databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public final void initViews() {
        contactListView = (ListView) findViewById(R.id.choose_contact_ui_ListView_contact);
        allChooseButton = (Button) findViewById(R.id.choose_contact_ui_Button_all_choose);
        letterNavigator = (LetterNavigator) findViewById(R.id.choose_contact_ui_LetterNavigator);
        sureButton = (Button) findViewById(R.id.choose_contact_ui_Button_sure);
        backButton = (Button) findViewById(R.id.btn_back);
        searchEditText = (EditText) findViewById(R.id.et_query);
        titleView = (TextView) findViewById(R.id.title);
    }

    @Override
    public final void initListeners() {
        allChooseButton.setOnClickListener(new ChooseContactClickListener(this));
        backButton.setOnClickListener(new FinishActivityClickListener(this));
        letterNavigator.setLetterListener(new LetterSelectListener(this, (byte) 0));
        sureButton.setOnClickListener(new ChooseConfirmClickListener(this));
        searchEditText.addTextChangedListener(new ChooseContactTextWatcher(this));
    }

    @Override
    public final void initData() {
        // The title view keeps its layout text unless a non-empty title extra was given.
        if(StringUtil.decodeText(title).length() > 0)
            titleView.setText(title);
        contactListView.setAdapter(adapter);
    }

    @Override
    public final void afterInit() {
        ContactLoadTask task = new ContactLoadTask(this, (byte) 0);
        task.execute("");// 异步加载联系人
    }

    @Override
    protected void onDestroy() {
        // getParent is non-null only once addView succeeded, so removal is skipped when the
        // overlay was never attached. Removal errors are logged, so super.onDestroy still runs.
        if (overlayView != null && overlayView.getParent() != null) {
            try {
                WindowManager windowManager = (WindowManager) this
                        .getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(overlayView);
            } catch (Exception e) {
                AppLog.error(TAG, e.getMessage());
            }
        }
        super.onDestroy();
    }

}
