package com.brarodex.txl.activity.groupcontact;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lets the user choose which zu a group card belongs to. initParams reads the card id. Every
 * onResume reloads the card row, the zu list of the card's group and the card's existing zu links,
 * then marks each zu selected_status "1" or "0" depending on whether a link exists.
 * buildZuOperations turns those flags into add and delete operations, and showInputDialog collects
 * a new zu name through ZuNameCallback. A card edit whose result is ADD_ZU triggers a group
 * directory update with the same tag, and the ADD_ZU response from that update closes the screen.
 */
public class ChooseGroupZuActivity extends BaseExtActivity {
    private ListView zuListView;
    private Button sureButton;
    GroupContactListManager groupListManager;
    private GroupContactDetailManager detailManager;
    private View footerView;

    HashMap<String, String> currentCard;
    ArrayList<HashMap<String, String>> zuList;
    private ArrayList<HashMap<String, String>> cardZuLinks;
    private ZuListAdapter zuAdapter;

    int cardId;
    /**
     * Tag passed to startUpdateGroup and compared with network results. Each result equal to it
     * moves the chain one step, from card edit to directory update to finish.
     */
    public static String ADD_ZU = "add_zu";

    // Builds an add ("A") or delete ("D") operation for every zu of the card
    ArrayList<HashMap<String, String>> buildZuOperations() {
        ArrayList<HashMap<String, String>> operations = new ArrayList<HashMap<String, String>>();
        // With cardId 12, zu 3 marked "1" and zu 5 marked "0", the result is [{A, 3, 12, ""}, {D,
        // 5, 12, ""}]: one operation for each zu, unselected zus included.
        for (HashMap<String, String> zu : zuList) {
            HashMap<String, String> operation = new HashMap<String, String>();
            // A missing selected_status becomes "null" and yields "D". Spaces around "1" are
            // trimmed before the comparison.
            if ("1".equals(("" + zu.get("selected_status")).trim())) {
                operation.put("op_type", "A");
                operation.put("zu_id", "" + zu.get("zu_id"));
                operation.put("card_id", "" + cardId);
                operation.put("link_id", "");
            } else {
                operation.put("op_type", "D");
                operation.put("zu_id", "" + zu.get("zu_id"));
                operation.put("card_id", "" + cardId);
                operation.put("link_id", "");
            }
            operations.add(operation);
        }
        return operations;
    }

    void showInputDialog() {
        InputDialog inputDialog = new InputDialog(this);
        inputDialog.show();
        // ZuNameCallback is given the dialog so it can read the entered text on confirm.
        inputDialog.setCallback(new ZuNameCallback(this, inputDialog));
    }

    @Override
    public final void initParams() {
        // Integer.valueOf throws NumberFormatException if the extra is missing or not numeric, so
        // callers must pass a numeric card id string.
        cardId = Integer.valueOf(intent.getStringExtra(ChooseGroupZuExtra.cardId.toString()));
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.choose_group_zu_ui);
        currentCard = new HashMap<String, String>();
        zuList = new ArrayList<HashMap<String, String>>();
        cardZuLinks = new ArrayList<HashMap<String, String>>();
        zuAdapter = new ZuListAdapter(this);
        detailManager = new GroupContactDetailManager(this);
        groupListManager = new GroupContactListManager(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.common_1_item, null);
    }

    @Override
    public final void initViews() {
        sureButton = (Button) findViewById(R.id.btn_sure);
        zuListView = (ListView) findViewById(R.id.choose_group_zu_ui_ListView_zu);
    }

    @Override
    public final void initListeners() {
        sureButton.setOnClickListener(new ZuSubmitListener(this));
        // footerView is created in initLayout, before the listeners are set.
        footerView.setOnClickListener(new ZuActionListener(this));
    }

    @Override
    public final void initData() {
        zuListView.addFooterView(footerView);
        zuListView.setAdapter(zuAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up zus and links changed while another screen was on
        // top.
        loadZuData();
    }

    private void loadZuData() {
        currentCard.clear();
        zuList.clear();
        cardZuLinks.clear();
        Log.v("ChooseGroupZuActivity", "cardId=" + cardId);
        // At least one row must come back for the card. Only the first row is used, and its
        // group_id selects the zu list.
        currentCard = detailManager.getCardAndUserInfo(("" + cardId).trim()).get(0);
        zuList = groupListManager.getLocalGroupZuList(("" + currentCard.get("group_id")).trim());
        cardZuLinks = detailManager.getCardZuLinks(("" + cardId).trim());
        // Marking needs both zuList and cardZuLinks, so it runs after both are loaded and before
        // the adapter refresh.
        markSelectedZus();
        zuAdapter.notifyDataSetChanged();
    }

    private void markSelectedZus() {
        for (HashMap<String, String> zu : zuList) {
            String zuId = zu.get("zu_id");
            boolean selected = false;
            for (HashMap<String, String> linkZu : cardZuLinks) {
                // Each link row must carry a zu_id, and matching uses exact string equality. With
                // zus 3 and 5 and a single link to 5, zu 3 gets "0" and zu 5 gets "1".
                if (linkZu.get("zu_id").equals(zuId)) {
                    selected = true;
                    break;
                }
            }
            if (selected) {
                zu.put("selected_status", "1");
            } else {
                zu.put("selected_status", "0");
            }
        }
    }

    @Override
    public final void onRequestFinished(String cpu) {
        super.onRequestFinished(cpu);
        if ("GroupContactListManager.editGroupCardFromNet" == cpu) {
            // Once the card edit finishes, the card's group is synced; group_id must parse as an
            // integer.
            groupListManager.startSyncGroup(true, Integer.valueOf(("" + currentCard.get("group_id")).trim()));
        } else if ("GroupContactListManager.updateGroupTxl" == cpu) {
            //更新群组通讯录情况
            loadZuData();
        }
    }


    @Override
    public final void onNetResponseWithData(String cpu, String result) {
        super.onNetResponseWithData(cpu, result);
        if ("GroupContactListManager.editGroupCardFromNet" == cpu) {
            //群组名片更新完毕，接着更新群组通讯录
            if (ADD_ZU.equals(result)) {
                // Only the ADD_ZU result starts the directory update. The update carries the same
                // tag so its own response can be recognized below.
                groupListManager.startUpdateGroup(Integer.valueOf(("" + currentCard.get("group_id")).trim()), ADD_ZU);
            }
        } else if ("GroupContactListManager.updateGroupTxl" == cpu) {
            if (ADD_ZU.equals(result)) {
                // The ADD_ZU response from the directory update is the last step, and it closes
                // the screen.
                finish();
            }
        }
    }

    @Override
    public final void afterInit() {

    }

}
