/*
 * Screen for choosing exactly one group member. initParams copies group_id, zu_id and
 * all_friend_member from the intent into extras. LoadContactsTask fills the lists in afterInit.
 * The choice is held as selectedIndex into displayContacts, with -1 meaning nothing is picked.
 * getSelectedContacts turns that index into a list of zero or one item, and checkSelected rejects
 * an empty list with a toast. The select-all controls are hidden, and the letter hint window is
 * added and removed inside try/catch blocks that only log failures.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.framework.widget.navigator.LetterNavigator;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseGroupContactJustOneActivity extends BaseExtActivity {
    EditText searchEdit;
    ListView contactListView;
    TextView overlayText;
    LetterNavigator letterNavigator;
    Button allChooseButton, sureButton;
    private Button backButton;
    private TextView titleText;
    private TextView allChooseText;

    /**
     * buildLetterIndex and toggleSelectAll walk contacts; selectedIndex points into
     * displayContacts instead.
     */
    ArrayList<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> displayContacts = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> extras = new HashMap<String, String>();
    /**
     * Stays null until buildLetterIndex runs; its keys are "A" to "Z" or "#".
     */
    HashMap<String, Integer> letterIndexMap;
    int loadedCount = 0;
    int pendingCount = 0;
    String endFlag = "end";
    /**
     * -1 means nothing is picked. Any other value must be below displayContacts.size(), or
     * getSelectedContacts throws.
     */
    int selectedIndex = -1;
    ChooseContactAdapter adapter;
    HideLetterHintTask hideLetterHintTask;
    ChooseContactHandler handler;
    GroupContactListManager listManager;

    boolean checkSelected(ArrayList<HashMap<String, String>> list) {
        // A null list and an empty list are both rejected, with the same toast.
        if (list != null && list.size() > 0) {
            return true;
        }
        AppUtils.showToast("没有选择成员哦", context);
        return false;
    }

    ArrayList<HashMap<String, String>> getSelectedContacts() {
        ArrayList<HashMap<String, String>> selectedContacts = new ArrayList<HashMap<String, String>>();
        // With selectedIndex 2, the result is a one-item list holding the same map as
        // displayContacts.get(2); with -1 the list is empty.
        if (selectedIndex >= 0) {
            selectedContacts.add(displayContacts.get(selectedIndex));
        }
        return selectedContacts;
    }

    // Maps each initial letter to the first contact position with that letter
    void buildLetterIndex() {
        letterIndexMap = new HashMap<String, Integer>();
        // The loop runs backwards so that each letter ends on its smallest position. For "bo",
        // "3d", "ann", "ben": i=3 sets B→3, i=2 sets A→2, i=1 sets #→1, i=0 sets B→0, leaving A→2,
        // B→0 and #→1.
        for (int i = contacts.size() - 1; i >= 0; i--) {
            HashMap<String, String> contact = contacts.get(i);
            // Every rebuild also clears each contact's select-all flag.
            contact.remove("selected_status");
            String pinyin = StringUtil.decodeText(contact.get("name_qp"));
            String letter;
            if (pinyin != null && pinyin.length() != 0) {
                letter = pinyin.substring(0, 1).toUpperCase();
                // Only ASCII A to Z keep their letter; any other first character, or an empty or
                // null name_qp value, maps to "#".
                if (letter.charAt(0) > 'Z' || letter.charAt(0) < 'A') {
                    letter = "#";
                }
            } else {
                letter = "#";
            }
            letterIndexMap.put(letter, i);
        }
    }

    void toggleSelectAll() {
        // A null tag reads as "null", so the first press marks every contact "1" and the next
        // press marks every contact "0".
        if (("" + allChooseButton.getTag()).equals("1")) {
            allChooseButton.setTag("0");
            allChooseButton.setBackgroundResource(R.drawable.cb_unchecked);
            for (HashMap<String, String> contact : contacts) {
                contact.put("selected_status", "0");
            }
        } else {
            allChooseButton.setTag("1");
            allChooseButton.setBackgroundResource(R.drawable.cb_checked);
            for (HashMap<String, String> contact : contacts) {
                contact.put("selected_status", "1");
            }
        }
        adapter.notifyDataSetChanged();
        // what=2 is sent only after the adapter has been told the flags changed.
        handler.sendEmptyMessage(2);
    }

    @Override
    public final void initParams() {
        extras.put("group_id", intent.getStringExtra("group_id"));
        extras.put("zu_id", intent.getStringExtra("zu_id"));
        extras.put("all_friend_member", intent.getStringExtra("all_friend_member"));
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.choose_contact_ui);
        adapter = new ChooseContactAdapter(this);
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams paramsType = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // A failed addView is logged and ignored, so the screen still opens without the hint.
        // onDestroy checks getParent before removing the view.
        try {
            windowManager.addView(overlayText, paramsType);
        } catch (Exception e) {
            AppLog.error("ChooseGroupContactJustOneActivity", e.getMessage());
        }
        hideLetterHintTask = new HideLetterHintTask(this);
        handler = new ChooseContactHandler(this);
        listManager = new GroupContactListManager(this);
    }


    @Override
    public final void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        contactListView = (ListView) findViewById(R.id.choose_contact_ui_ListView_contact);
        allChooseButton = (Button) findViewById(R.id.choose_contact_ui_Button_all_choose);
        allChooseText = (TextView) findViewById(R.id.choose_contact_ui_TextView_all_choose);
        letterNavigator = (LetterNavigator) findViewById(R.id.choose_contact_ui_LetterNavigator);
        sureButton = (Button) findViewById(R.id.choose_contact_ui_Button_sure);
        backButton = (Button) findViewById(R.id.btn_back);
        searchEdit = (EditText) findViewById(R.id.et_query);
    }

    @Override
    public final void initListeners() {
        allChooseButton.setOnClickListener(new ConfirmClickListener(this));
        backButton.setOnClickListener(new CancelClickListener(this));
        contactListView.setOnScrollListener(new ScrollStateListener(this));
        letterNavigator.setLetterListener(new LetterSelectListener(this));
        sureButton.setOnClickListener(new ConfirmResultListener(this));
        searchEdit.addTextChangedListener(new ChooseOneContactTextWatcher(this));
    }

    @Override
    public final void initData() {
        // Only one member can be picked here, so the select-all button and its label are hidden,
        // although the button keeps its listener.
        allChooseButton.setVisibility(View.GONE);
        allChooseText.setVisibility(View.GONE);
        titleText.setText("选取群组成员");
        contactListView.setAdapter(adapter);
    }

    @Override
    public final void afterInit() {
        // Starts filling the lists; the adapter was already attached in initData.
        new LoadContactsTask(this).execute("");
    }

    @Override
    protected void onDestroy() {
        // Removes the hint only while it is still attached to a window. This happens before
        // super.onDestroy, and a failed removal is logged rather than thrown.
        if (overlayText != null && overlayText.getParent() != null) {
            try {
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayText);
            } catch (Exception e) {
                AppLog.error("ChooseGroupContactJustOneActivity", e.getMessage());
            }
        }
        super.onDestroy();
    }

}
