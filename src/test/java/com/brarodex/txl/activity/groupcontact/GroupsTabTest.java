package com.brarodex.txl.activity.groupcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.net.codec.Dict;
import app.net.codec.RpcClient;

import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.RemoteDataUpdate;
import com.brarodex.txl.common.config.AppConstants;
import com.brarodex.txl.common.config.CardbookPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The groups tab (part 1), from the home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTabTest {

    Application app;
    DatabaseHelper db;
    PreferenceStore prefs;

    @Before
    public void setUp() throws Exception {
        if (System.getProperty("rpc.server") == null) {
            System.setProperty("rpc.server", "http://127.0.0.1:8990");
        }
        StandInServer.start(java.net.URI.create(System.getProperty("rpc.server")).getPort());
        app = RuntimeEnvironment.getApplication();
        // A worker thread's failure fails the test (the app's own crash handler would end the VM).
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
        db = new DatabaseHelper(app);
        prefs = new PreferenceStore(app, "cardbook2_prarm_file");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    static Dict call(String proc, String... kv) throws Exception {
        Dict d = new Dict();
        for (int i = 0; i < kv.length; i += 2) {
            d.put(kv[i], kv[i + 1]);
        }
        Dict r = (Dict) new RpcClient("http://comm.service.example/comm").call(proc, d).getData();
        assertEquals(proc, "0", r.getRequiredString("return_code"));
        return r;
    }

    /** A user registered on the stand-in (the SMS code read from it) and logged in on this phone. */
    ContactDetail user(String mobile, String name) throws Exception {
        call("UserProc.registVerify", "mobile", mobile);
        call("SysProc.checkVerifyCode", "mobile", mobile, "verify_code", StandInServer.verifyCode(mobile));
        call("UserProc.regist", "mobile", mobile, "pwd", "pw", "user_name", name);
        Dict r = call("UserProc.login", "mobile", mobile, "pwd", "pw", "session_id", "s" + mobile);
        ContactDetail u = new ContactDetail();
        u.setKind(r.getRequiredInt("user_id"));
        u.setText1("pw");
        u.setText2(mobile);
        u.setText21("s" + mobile);
        return use(u);
    }

    ContactDetail use(ContactDetail u) {
        CardbookPrefs.saveUserInfo(app, u);
        prefs.putString("p_login", "1");
        return u;
    }

    /** Creates a group as the current user and returns its id (tb_group filled by getGroup). */
    int group(String name) {
        assertEquals("", RemoteDataUpdate.createGroup(app, name, AppConstants.groupLabels[0]));
        assertEquals("", RemoteDataUpdate.getInstance().getGroup(app));
        return Integer.parseInt(db.queryFirstValue("select group_id from tb_group where group_name=?", new String[] {name}));
    }

    static volatile Throwable crash;

    static void waitFor(BooleanSupplier done) throws Throwable {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            if (crash != null) {
                throw crash;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    Intent next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertTrue(i != null);
        return i;
    }

    void clearStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    static View header(ListView list, int id) {
        return list.getAdapter().getView(0, null, list).findViewById(id);
    }

    static void confirmDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    HomePageActivity home;

    <T> T tab(Class<T> type, String name) throws Exception {
        // The tab screens run in the home screen's LocalActivityManager, which on SDK 35 asks the
        // activity thread's system context, which Robolectric leaves unset.
        Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
        org.robolectric.util.ReflectionHelpers.setField(thread, "mSystemContext", app.getBaseContext());
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.selectTab(2);
        return type.cast(home.getLocalActivityManager().getActivity(name));
    }

    @Test
    public void createsAGroupThatTheGroupsTabListsAndOpens() throws Throwable {
        ContactDetail ann = user("13800000001", "Ann");
        GroupContactHomePageActivity tab = tab(GroupContactHomePageActivity.class, "GroupContactHomePageActivity");
        waitFor(() -> !tab.hasData);
        ListView list = (ListView) tab.findViewById(R.id.group_contact_homepage_ui_ListView_group_list);
        clearStarted();
        header(list, R.id.group_contact_homepage_ui_Button_create_group).performClick();
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, next()).setup().get();
        // An empty name is refused before anything is sent.
        create.findViewById(R.id.create_group_zu_ui_Button_create_group).performClick();
        assertFalse(create.isFinishing());
        create.groupNameEdit.setText("Chess");
        create.findViewById(R.id.create_group_zu_ui_LinearLayout_select_group_type).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView types = (ListView) popup.getContentView().findViewById(R.id.choose_ui_ListView_choose);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals(AppConstants.groupLabels[1], create.groupTypeText.getText().toString());
        create.findViewById(R.id.create_group_zu_ui_Button_create_group).performClick();
        waitFor(create::isFinishing);

        header(list, R.id.group_contact_homepage_ui_Button_refresh).performClick();
        waitFor(() -> tab.hasData && tab.groupList.size() == 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Chess", ((TextView) row.findViewById(R.id.group_list_view_item_TextView_title)).getText().toString());
        String gid = tab.groupList.get(0).get("group_id");
        assertEquals("" + ann.getKind(), tab.groupList.get(0).get("user_id"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.group_list_view_item_ImageView_owner).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.group_list_view_item_TextView_prompt_news_num).getVisibility());

        row.findViewById(R.id.group_list_view_item_Button_view).performClick();
        assertEquals(gid, next().getStringExtra("groupId"));
        // A row tap opens the group's contacts in the same tab.
        row.performClick();
        assertEquals("b", prefs.getString("group_contact_home_page_tag"));
        assertTrue(home.getLocalActivityManager().getActivity("GroupContactListActivity") != null);
    }

    @Test
    public void aSecondUserFindsTheGroupFromSuggestionsAndTheJoinSearch() throws Throwable {
        user("13800000001", "Ann");
        int gid = group("Chess");
        user("13800000002", "Ben");
        db.execSql("delete from tb_group");
        GroupContactHomePageActivity tab = tab(GroupContactHomePageActivity.class, "GroupContactHomePageActivity");
        // Without groups of one's own the list shows the groups one may join.
        waitFor(() -> !tab.hasData && tab.groupList.size() == 1);
        assertEquals("" + gid, tab.groupList.get(0).get("group_id"));

        ListView list = (ListView) tab.findViewById(R.id.group_contact_homepage_ui_ListView_group_list);
        clearStarted();
        header(list, R.id.group_contact_homepage_ui_Button_join_group).performClick();
        ApplicateJoinGroupActivity join = Robolectric.buildActivity(ApplicateJoinGroupActivity.class, next()).setup().get();
        EditText name = (EditText) join.findViewById(R.id.applicate_join_group_ui_EditText_group_name);
        View query = join.findViewById(R.id.applicate_join_group_ui_Button_query);
        query.performClick();
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
        name.setText("Chess");
        query.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent found = next();
        assertEquals(QueryGroupAndApplicateJoinActivity.class.getName(), found.getComponent().getClassName());
        ArrayList<String[]> groups = (ArrayList<String[]>) found.getSerializableExtra("groupList");
        assertEquals("" + gid, groups.get(0)[0]);
        assertFalse(join.isFinishing());

        name.setText("Nothing like it");
        query.performClick();
        waitFor(join::isFinishing);
        assertEquals(RepeatApplicateJoinGroupActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void groupContactsSyncAndAMemberCardIsEditedAndRemoved() throws Throwable {
        ContactDetail ann = user("13800000001", "Ann");
        int gid = group("Chess");
        HashMap<String, String> bob = new HashMap<String, String>();
        bob.put("card_name", "Bob");
        bob.put("mobile", "13900000009");
        bob.put("mobile2", "");
        bob.put("other", "");
        ArrayList<HashMap<String, String>> cards = new ArrayList<HashMap<String, String>>();
        cards.add(bob);
        assertEquals("", RemoteDataUpdate.addGroupCards(app, gid, 0, cards));
        prefs.putString("group_contact_home_page_tag", "b");
        prefs.putString("group_contact_groupid", "" + gid);
        GroupContactListActivity list = tab(GroupContactListActivity.class, "GroupContactListActivity");
        // The first visit syncs the group (updateGroup adds its card rows) and lists them.
        waitFor(() -> list.contacts.size() == 2);
        assertEquals("全部 - 2 个联系人", list.queryEdit.getHint().toString());
        int b = "Bob".equals(list.contacts.get(0).get("card_name")) ? 0 : 1;
        String cardId = list.contacts.get(b).get("card_id");

        // Group SMS: the multi-select picker's choice comes back to the list and opens the SMS app.
        clearStarted();
        new ListItemSelectListener(list).onSelect(0);
        Intent pick = next();
        ChooseGroupContactActivity choose = Robolectric.buildActivity(ChooseGroupContactActivity.class, pick).setup().get();
        waitFor(() -> choose.contacts.size() == 2);
        choose.findViewById(R.id.choose_contact_ui_Button_sure).performClick();
        assertFalse(choose.isFinishing());
        choose.findViewById(R.id.choose_contact_ui_Button_all_choose).performClick();
        choose.findViewById(R.id.choose_contact_ui_Button_sure).performClick();
        assertEquals(1, shadowOf(choose).getResultCode());
        shadowOf(list).receiveResult(pick, 1, shadowOf(choose).getResultIntent());
        String address = next().getStringExtra("address");
        assertTrue(address.contains("13900000009") && address.contains("13800000001"));

        // The member card, opened from the row's drawer.
        ListView rows = (ListView) list.findViewById(R.id.group_contact_list_ui_ListView_contact);
        rows.getAdapter().getView(b, null, rows).findViewById(R.id.contact_listview_item_Button_contact_detail).performClick();
        Intent open = next();
        assertEquals(cardId, open.getStringExtra("cardId"));
        GroupContactDetailActivity card = Robolectric.buildActivity(GroupContactDetailActivity.class, open).setup().get();
        waitFor(() -> "Bob".equals(card.titleView.getText().toString()));
        assertEquals(1, card.phoneItems.size());
        // Bob is not a user: the card's button invites him.
        card.friendButton.performClick();
        waitFor(() -> "邀请成功，系统邀请已发出".equals(ShadowToast.getTextOfLatestToast()));

        // The owner edits the card: the server takes it and the sync writes it to tb_group_card.
        new GroupContactMenuListener(card).onSelect(0);
        EditGroupMemberDetailActivity edit = Robolectric.buildActivity(EditGroupMemberDetailActivity.class, next()).setup().get();
        waitFor(() -> "13900000009".equals(edit.phoneEdit.getText().toString()));
        edit.cardNameEdit.setText("Bobby");
        edit.phoneEdit.setText("123");
        edit.findViewById(R.id.btn_sure).performClick();
        assertFalse(edit.isFinishing());
        edit.phoneEdit.setText("13900000009");
        edit.findViewById(R.id.btn_sure).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Bobby", db.queryFirstValue("select card_name from tb_group_card where card_id=?", new String[] {cardId}));

        // Deleting the member removes the card row on the next sync.
        new GroupContactMenuListener(card).onSelect(1);
        waitFor(card::isFinishing);
        assertEquals("1", db.queryFirstValue("select count(*) from tb_group_card where group_id=?", new String[] {"" + gid}));
        assertTrue(list.groupManager.isGroupCardOfUser("" + gid, "" + ann.getKind()));
    }

    @Test
    public void theOwnerEditsAndDismissesAndAMemberQuits() throws Throwable {
        ContactDetail ann = user("13800000001", "Ann");
        int gid = group("Chess");
        ContactDetail ben = user("13800000002", "Ben");
        assertEquals("", RemoteDataUpdate.applyGroup(app, gid, "hi"));
        use(ann);
        assertEquals("", RemoteDataUpdate.getApplyNotice(app));
        int notice = Integer.parseInt(db.queryFirstValue("select notice_id from tb_apply_notice where notice_type=?",
                new String[] {"APPLY_JOIN_GROUP"}));
        assertEquals("", RemoteDataUpdate.dealApplyNotice(app, notice, "APPLY_JOIN_GROUP", "YES"));
        Intent info = new Intent(app, EditGroupDetailActivity.class).putExtra("groupId", "" + gid);
        EditGroupDetailActivity edit = Robolectric.buildActivity(EditGroupDetailActivity.class, info).setup().get();
        // The owner/member split of group info: only the owner's card counts as the group's.
        GroupContactListManager owner = new GroupContactListManager(edit);
        assertTrue(owner.isGroupCardOfUser("" + gid, "" + ann.getKind()));
        assertFalse(owner.isGroupCardOfUser("" + gid, "" + ben.getKind()));
        waitFor(() -> "Chess".equals(edit.groupNameEdit.getText().toString()));
        edit.groupNameEdit.setText("Chess Club");
        edit.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "Chess Club".equals(db.queryFirstValue("select group_name from tb_group where group_id=?",
                new String[] {"" + gid})));

        // The member sees the group's info and quits it.
        use(ben);
        assertEquals("", RemoteDataUpdate.getInstance().getGroup(app));
        Intent mine = new Intent(app, GroupDetailActivity.class).putExtra("groupId", "" + gid);
        GroupDetailActivity member = Robolectric.buildActivity(GroupDetailActivity.class, mine).setup().get();
        assertEquals("Chess Club", ((TextView) member.findViewById(R.id.group_detail_ui_TextView_group_name)).getText().toString());
        member.findViewById(R.id.group_detail_ui_Button_dismiss).performClick();
        confirmDialog();
        waitFor(member::isFinishing);
        assertEquals("a", prefs.getString("group_contact_home_page_tag"));

        // The owner dismisses the group; nobody finds it any more.
        use(ann);
        assertEquals("", RemoteDataUpdate.getInstance().getGroup(app));
        EditGroupDetailActivity again = Robolectric.buildActivity(EditGroupDetailActivity.class, info).setup().get();
        again.findViewById(R.id.edit_group_detail_ui_Button_dismiss).performClick();
        confirmDialog();
        waitFor(again::isFinishing);
        assertEquals(0, ((java.util.List<?>) RemoteDataUpdate.queryGroup(app, "Chess")[1]).size());
    }
}
