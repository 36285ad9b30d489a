/*
 * Multi-select screen for choosing members of a group. initParams copies group_id, zu_id and op
 * from the intent into extras. LoadMembersTask fills the lists in afterInit, and a finished
 * updateGroupTxl request runs the load again through ReloadMembersTask. Each contact is a string
 * map, and selected_status "1" marks it as chosen. Select-all writes that flag on every contact,
 * while getSelectedContacts and checkHasSelected read it back. A letter hint is shown in its own
 * window, which is added in initLayout and must be removed in onDestroy.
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
import android.widget.Toast;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.framework.widget.navigator.LetterNavigator;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseGroupContactActivity extends BaseExtActivity {
    EditText searchEdit;
    ListView contactListView;
    TextView overlayText;
    LetterNavigator letterNavigator;
    Button allChooseButton, sureButton;
    private Button backButton;
    private TextView titleText;

    /**
     * toggleSelectAll and buildLetterIndex walk allContacts, while getSelectedContacts reads
     * contacts.
     */
    ArrayList<HashMap<String, String>> allContacts = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> extras = new HashMap<String, String>();
    /**
     * Stays null until buildLetterIndex runs; its keys are "A" to "Z" or "#", and its values are
     * positions in allContacts.
     */
    HashMap<String, Integer> letterIndexMap;
    int loadedCount = 0;
    int pendingCount = 0;
    String endFlag = "end";
    ChooseGroupContactListAdapter adapter;
    HideHintRunnable hideHintRunnable;
    ContactHandler handler;
    GroupContactListManager listManager;

    @Override
    public final void initParams() {
        extras.put("group_id", intent.getStringExtra("group_id"));
        extras.put("zu_id", intent.getStringExtra("zu_id"));
        extras.put("op", intent.getStringExtra("op"));
    }

    @Override
    public final void onRequestFinished(String cpu) {
        super.onRequestFinished(cpu);
        if ("GroupContactListManager.updateGroupTxl".equals(cpu)) {
            // A finished sync of the group directory reloads the members so the list shows the
            // synced data.
            new ReloadMembersTask(this).execute("");
        }
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.choose_contact_ui);
        adapter = new ChooseGroupContactListAdapter(this);
        // The hint TextView is not part of the layout; it is inflated on its own and starts
        // invisible.
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        // The hint window wraps its content and is translucent. FLAG_NOT_TOUCHABLE and
        // FLAG_NOT_FOCUSABLE let touches and keys reach the activity beneath it.
        WindowManager.LayoutParams paramsType = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Each addView here needs the matching removeViewImmediate in onDestroy; otherwise the
        // window outlives the activity and leaks.
        windowManager.addView(overlayText, paramsType);
        hideHintRunnable = new HideHintRunnable(this);
        handler = new ContactHandler(this);
        listManager = new GroupContactListManager(this);
    }

    @Override
    public final void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        contactListView = (ListView) findViewById(R.id.choose_contact_ui_ListView_contact);
        allChooseButton = (Button) findViewById(R.id.choose_contact_ui_Button_all_choose);
        letterNavigator = (LetterNavigator) findViewById(R.id.choose_contact_ui_LetterNavigator);
        sureButton = (Button) findViewById(R.id.choose_contact_ui_Button_sure);
        backButton = (Button) findViewById(R.id.btn_back);
        searchEdit = (EditText) findViewById(R.id.et_query);
    }

    @Override
    public final void initListeners() {
        allChooseButton.setOnClickListener(new ChooseGroupContactConfirmListener(this));
        backButton.setOnClickListener(new CloseClickListener(this));
        contactListView.setOnScrollListener(new ChooseGroupScrollListener(this));
        letterNavigator.setLetterListener(new LetterNavListener(this));
        sureButton.setOnClickListener(new ConfirmContactListener(this));
        searchEdit.addTextChangedListener(new ChooseGroupContactTextWatcher(this));
    }

    @Override
    public final void initData() {
        titleText.setText("选取群组成员");
        contactListView.setAdapter(adapter);
    }

    @Override
    public final void afterInit() {
        new LoadMembersTask(this).execute("");
    }

    final ArrayList<HashMap<String, String>> getSelectedContacts() {
        ArrayList<HashMap<String, String>> selectedContacts = new ArrayList<HashMap<String, String>>();
        // Returns the same map objects held in contacts, not new ones. A missing or "0"
        // selected_status counts as unselected.
        for (HashMap<String, String> contact : contacts) {
            if ("1".equals(contact.get("selected_status"))) {
                selectedContacts.add(contact);
            }
        }
        return selectedContacts;
    }

    // Maps each initial letter to the first contact position with that letter
    void buildLetterIndex() {
        letterIndexMap = new HashMap<String, Integer>();
        // The loop runs backwards so that a later put for the same letter overwrites with a
        // smaller index. For "anna", "bob", "alex" at 0, 1, 2: i=2 sets A→2, i=1 sets B→1, i=0
        // sets A→0, leaving A→0 and B→1.
        for (int i = allContacts.size() - 1; i >= 0; i--) {
            HashMap<String, String> contact = allContacts.get(i);
            // Every rebuild also clears each contact's selection.
            contact.remove("selected_status");
            String pinyin = StringUtil.decodeText(contact.get("name_qp"));
            String letter;
            if (pinyin != null && pinyin.length() != 0) {
                letter = pinyin.substring(0, 1).toUpperCase();
                // Only ASCII A to Z keep their letter after upper-casing. Digits, symbols and
                // other scripts, as well as an empty or null name_qp value, go under "#".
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
        // The button tag holds the select-all state. A null tag reads as "null", so the first
        // press selects everyone and the second press clears everyone.
        if (("" + allChooseButton.getTag()).equals("1")) {
            allChooseButton.setTag("0");
            allChooseButton.setBackgroundResource(R.drawable.cb_unchecked);
            for (HashMap<String, String> contact : allContacts) {
                contact.put("selected_status", "0");
            }
        } else {
            allChooseButton.setTag("1");
            allChooseButton.setBackgroundResource(R.drawable.cb_checked);
            for (HashMap<String, String> contact : allContacts) {
                contact.put("selected_status", "1");
            }
        }
        // The list is redrawn before what=2 is sent to handler, so the handler runs after the new
        // flags are set.
        adapter.notifyDataSetChanged();
        handler.sendEmptyMessage(2);
    }

    public final boolean checkHasSelected() {
        // A count of zero shows a short toast and returns false; callers proceed only on true.
        ArrayList<HashMap<String, String>> selectedContacts = getSelectedContacts();
        if (selectedContacts.size() <= 0) {
            Toast.makeText(context, "还没有选取成员哦", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Runs after super.onDestroy and removes the hint window synchronously, pairing with the
        // addView in initLayout.
        windowManager.removeViewImmediate(overlayText);
    }

}
