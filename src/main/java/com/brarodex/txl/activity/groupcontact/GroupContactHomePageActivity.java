/*
 * Lists the groups the current user has joined, under a header with create, join and refresh
 * buttons and a prompt line. onResume first shows the groups listManager already holds, and
 * requests a reload when there are none or when more than refreshIntervalMinutes have passed since
 * the last request. When the MY_GROUP_TAG request finishes the list is read again, and if it is
 * still empty a GroupQueryHelper query fills the same list with suggested groups through
 * onQueryResult. groupList is the field each of these steps fills before it notifies listAdapter.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.ChatCountStore;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * Project: Page group
 *  
 */
public class GroupContactHomePageActivity extends BaseExtActivity {

    private ListView groupListView;
    private LinearLayout phoneSectionLayout;
    private Button createButton;
    private Button joinButton;
    private Button refreshButton;
    private RelativeLayout emptyLayout;
    private TextView promptView;

    /**
     * Replaced by the result of getMyGroups in onResume and onRequestFinished, but cleared and
     * filled in place by onQueryResult.
     */
    ArrayList<HashMap<String, String>> groupList;

    GroupContactAdapter listAdapter;
    GroupContactHomePageManager listManager;

    ContactDetail accountManager;

    PreferenceStore preferenceStore;
    ChatCountStore remoteDataUpdate;

    ApplyGroupHelper applyGroupHelper;

    LayoutInflater inflater;

    /**
     * The time of last refresh list
     */
    private long lastRefreshTime = 0L;
    /**
     * True while the list holds the user's own groups; false when it is empty or shows
     * suggestions.
     */
    boolean hasData = true;

    String loadState = "end";

    HomePageActivity homePage;

    /**
     * Minutes between reloads on resume; 1f gives a threshold of 60000 ms.
     */
    float refreshIntervalMinutes = 1f;

    @Override
    public final void initParams() {

    }

    @Override
    public final void onRequestFinished(String groupName){
        super.onRequestFinished(groupName);
        // Only the my-groups request is handled here; other tags reach only the super call.
        if(GroupContactHomePageManager.MY_GROUP_TAG.equals(groupName)){
            groupList = listManager.getMyGroups();
            if(groupList.size() > 0) {
                hasData = true;
                emptyLayout.setVisibility(View.GONE);
            } else {
                hasData = false;
                emptyLayout.setVisibility(View.VISIBLE);
            }
            listAdapter.notifyDataSetChanged();
            // With no joined groups the prompt changes to "您可能感兴趣的群组" and suggested groups are
            // requested, so the list shows those instead.
            if(groupList.size() <= 0) {
                promptView.setText("您可能感兴趣的群组");
                emptyLayout.setVisibility(View.VISIBLE);
                GroupQueryHelper queryHelper = new GroupQueryHelper(this);
                queryHelper.loadGroup(false, "");
            }
        }
    }

    @Override
    public final void onQueryResult(String type, ArrayList<String[]> groups){
        super.onRequestFinished(type);
        // Only results tagged as the join-group query are used.
        if("ApplicateJoinGroupManagerqueryGroup".equals(type)) {
            hasData = false;
            groupList.clear();
            if(groups != null) {
                // Each result row needs at least six entries: id at index 0, name at 1 and type at
                // 5; card_num is fixed at "0" and user_id at "-1" for these rows.
                for(String[] item : groups) {
                    HashMap<String, String> group = new HashMap<>();
                    group.put("group_id", item[0]);
                    group.put("group_name", item[1]);
                    group.put("card_num", "0");
                    group.put("user_id", "-1");
                    group.put("group_type", item[5]);
                    groupList.add(group);
                }
            }
            if(groupList.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }

            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.group_contact_homepage_ui);
        inflater = LayoutInflater.from(this);
        // Inflated here, before initViews, because the header buttons and the prompt are looked up
        // inside it.
        phoneSectionLayout = (LinearLayout) inflater.inflate(R.layout.group_contact_homepage_head_item, null);
        groupList = new ArrayList<>();
        listAdapter = new GroupContactAdapter(this);
        homePage = (HomePageActivity) this.getParent();
        listManager = new GroupContactHomePageManager(this);
        accountManager = CardbookPrefs.loadUserInfo(this);
        preferenceStore = new PreferenceStore(this, "cardbook2_prarm_file");
        remoteDataUpdate = new ChatCountStore(this);
        applyGroupHelper = new ApplyGroupHelper(this);
    }

    @Override
    public final void initViews() {
        groupListView = (ListView) findViewById(R.id.group_contact_homepage_ui_ListView_group_list);
        createButton = (Button) phoneSectionLayout.findViewById(R.id.group_contact_homepage_ui_Button_create_group);
        joinButton = (Button) phoneSectionLayout.findViewById(R.id.group_contact_homepage_ui_Button_join_group);
        refreshButton = (Button) phoneSectionLayout.findViewById(R.id.group_contact_homepage_ui_Button_refresh);
        emptyLayout = (RelativeLayout) findViewById(R.id.group_contact_homepage_ui_RelativeLayout_bg_nodata);
        promptView = (TextView) phoneSectionLayout.findViewById(R.id.group_contact_homepage_ui_TextView_item_prompt);
    }

    @Override
    public final void initData() {

        // The header is added before setAdapter, which the ListView needs for header views.
        groupListView.addHeaderView(phoneSectionLayout);
        groupListView.setAdapter(listAdapter);
    }

    @Override
    public final void initListeners() {
        createButton.setOnClickListener(new HomePageCreateGroupClickListener(this));

        joinButton.setOnClickListener(new ApplyJoinGroupClickListener(this));

        refreshButton.setOnClickListener(new ListRefreshClickListener(this));

        groupListView.setOnScrollListener(new HomePageScrollListener(this));
    }

    @Override
    public final void afterInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.debug("GroupContactHomePageActivity", "onResume");

        // Cached groups are shown at once, while any reload below finishes later through
        // onRequestFinished.
        groupList = listManager.getMyGroups();
        AppLog.info("GroupContactHomePageActivity", "setBusinessLogic groupList=" + groupList);
        // With no groups the empty layout is shown and a reload is requested, stamping the time of
        // the request.
        if(groupList.size()<=0) {
            hasData = false;
            promptView.setText("您已经加入了以下群组");
            emptyLayout.setVisibility(View.VISIBLE);

            listManager.loadGroups(false, "");
            lastRefreshTime = System.currentTimeMillis();
        } else {
            hasData = true;
            promptView.setText("您已经加入了以下群组");
            emptyLayout.setVisibility(View.GONE);
            listAdapter.notifyDataSetChanged();
            // Elapsed milliseconds are compared with minutes times 60000: at 1f a resume 30 s
            // after the last request skips the reload, and one after 90 s triggers it.
            if((System.currentTimeMillis())-lastRefreshTime>refreshIntervalMinutes*60*1000) {
                listManager.loadGroups(false, "");
                lastRefreshTime = System.currentTimeMillis();
                AppLog.info("GroupContactHomePageActivity", "setBusinessLogic time groupList=" + groupList);
            }
        }

    }
}
