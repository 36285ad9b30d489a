/*
 * Tests the groups tab through the home screen: creating, listing and opening groups, searching to
 * join, member cards and zus, and the owner's and members' group screens. A fresh local server is
 * started before each test and stopped after it. user registers an account over RPC and, through
 * use, stores it as this phone's logged-in user, so RemoteDataUpdate calls and launched screens
 * act as that user. groupsTab launches the app, optionally presets the preferences that make the
 * tab open one group's contact list, and returns the tab's activity. waitFor polls a condition and
 * rethrows any uncaught exception raised on a worker thread.
 */
package com.brarodex.txl.activity.groupcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.net.codec.Dict;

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
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import testutil.App;

/** The groups tab (part 1): reached from the launcher and the home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTabTest {

    Application app;
    DatabaseHelper db;
    PreferenceStore prefs;
    HomePageActivity home;
    /**
     * Written by the uncaught-exception handler on whatever thread failed and read on the test
     * thread, hence volatile.
     */
    static volatile Throwable crash;

    @Before
    public void setUp() throws Exception {
        // Started before every test and stopped in tearDown, so each test has its own server run.
        App.startServer();
        app = RuntimeEnvironment.getApplication();
        db = new DatabaseHelper(app);
        // The same preference file holds the login flag and the groups tab's page tag and group id
        // that the tests set and check.
        prefs = new PreferenceStore(app, "cardbook2_prarm_file");
    }

    @After
    public void tearDown() throws Exception {
        App.settle();
        StandInServer.stop();
    }

    /** A user registered from another phone; this phone acts as it for the test's own set-up calls. */
    ContactDetail user(String mobile, String name) throws Exception {
        Dict r = App.otherUser(mobile, "pw", name);
        ContactDetail u = new ContactDetail();
        // The ContactDetail carries the user id in kind, the password in text1, the mobile in
        // text2 and the session id in text21; the tests later read kind as user_id and text21 as
        // session_id.
        u.setKind(r.getRequiredInt("user_id"));
        u.setText1("pw");
        u.setText2(mobile);
        u.setText21(r.getRequiredString("session_id"));
        return use(u);
    }

    ContactDetail use(ContactDetail u) {
        // Saving the user and setting p_login to "1" together make later calls and launches run as
        // this user.
        CardbookPrefs.saveUserInfo(app, u);
        prefs.putString("p_login", "1");
        return u;
    }

    /** Creates a group as the current user and returns its id (tb_group filled by getGroup). */
    int group(String name) {
        // RemoteDataUpdate calls return "" on success and an error text otherwise, so comparing
        // with "" fails the test with the server's message.
        assertEquals("", RemoteDataUpdate.createGroup(app, name, AppConstants.groupLabels[0]));
        // getGroup writes the user's groups into tb_group, where the new id is then looked up by
        // name.
        assertEquals("", RemoteDataUpdate.getInstance().getGroup(app));
        return Integer.parseInt(db.queryFirstValue("select group_id from tb_group where group_name=?", new String[] {name}));
    }

    /** The user, logged in on this phone, starts the app and taps the groups tab; gid opens that group. */
    <T> T groupsTab(ContactDetail u, Class<T> screen, int gid) throws Exception {
        // The user is stored before launch so the app starts logged in as them.
        use(u);
        home = App.launch();
        // A worker thread's failure fails the test (the app's own crash handler would end the VM).
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
        // Tag "b" with a group id makes the tab open that group's contact list instead of the
        // group list; they are set after launch but before the tab is created, and gid 0 keeps the
        // list.
        if (gid > 0) {
            prefs.putString("group_contact_home_page_tag", "b");
            prefs.putString("group_contact_groupid", "" + gid);
        }
        // Tab 2 is the groups tab; the cast fails the test if the tab shows a different screen
        // than the caller expects.
        return screen.cast(App.tab(home, 2));
    }

    static void waitFor(BooleanSupplier done) throws Throwable {
        // Stops waiting early once a worker thread has crashed, so a failed load does not run into
        // the wait's limit.
        App.waitUntil(() -> crash != null || done.getAsBoolean());
        if (crash != null) {
            throw crash;
        }
    }

    Intent next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // Fails when the screen started nothing.
        assertTrue(i != null);
        return i;
    }

    void clearStarted() {
        // Drains earlier starts so the following next() returns the start caused by the next tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    static View header(ListView list, int id) {
        // Position 0 of the tab's list is the header holding the create, join and refresh buttons.
        return list.getAdapter().getView(0, null, list).findViewById(id);
    }

    static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void createsAGroupThatTheGroupsTabListsAndOpens() throws Throwable {
        ContactDetail ann = user("13800000001", "Ann");
        GroupContactHomePageActivity tab = groupsTab(ann, GroupContactHomePageActivity.class, 0);
        // hasData is false while the user owns no groups.
        waitFor(() -> !tab.hasData);
        ListView list = (ListView) tab.findViewById(R.id.group_contact_homepage_ui_ListView_group_list);
        // Earlier starts are drained so next() returns the create screen.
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
        // Picking row 1 must show groupLabels[1] as the type.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals(AppConstants.groupLabels[1], create.groupTypeText.getText().toString());
        create.findViewById(R.id.create_group_zu_ui_Button_create_group).performClick();
        // The screen finishes only after the server accepted the group.
        waitFor(create::isFinishing);

        header(list, R.id.group_contact_homepage_ui_Button_refresh).performClick();
        // Refresh reloads the list; the new group must appear as the user's own.
        waitFor(() -> tab.hasData && tab.groupList.size() == 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Chess", ((TextView) row.findViewById(R.id.group_list_view_item_TextView_title)).getText().toString());
        String gid = tab.groupList.get(0).get("group_id");
        // The list row records the creator's user id, which matches the account's kind.
        assertEquals("" + ann.getKind(), tab.groupList.get(0).get("user_id"));
        // Ann's own group shows the owner mark and no unread count.
        assertEquals(View.VISIBLE, row.findViewById(R.id.group_list_view_item_ImageView_owner).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.group_list_view_item_TextView_prompt_news_num).getVisibility());

        row.findViewById(R.id.group_list_view_item_Button_view).performClick();
        // The row's view button opens the group's detail with its id under "groupId".
        assertEquals(gid, next().getStringExtra("groupId"));
        // A row tap opens the group's contacts in the same tab.
        row.performClick();
        assertEquals("b", prefs.getString("group_contact_home_page_tag"));
        assertTrue(home.getLocalActivityManager().getActivity("GroupContactListActivity") != null);
    }

    @Test
    public void aSecondGroupOpenedFromMyGroupsShowsItsOwnMembers() throws Throwable {
        ContactDetail ann = user("13800000001", "Ann");
        // Two groups, each with one card, so each group list must show its own member.
        for (String[] g : new String[][] {{"Chess", "Bob", "13900000008"}, {"Go", "Cai", "13900000009"}}) {
            HashMap<String, String> card = new HashMap<String, String>();
            card.put("card_name", g[1]);
            card.put("mobile", g[2]);
            card.put("mobile2", "");
            card.put("other", "");
            ArrayList<HashMap<String, String>> cards = new ArrayList<HashMap<String, String>>();
            cards.add(card);
            assertEquals("", RemoteDataUpdate.addGroupCards(app, group(g[0]), 0, cards));
        }
        GroupContactHomePageActivity tab = groupsTab(ann, GroupContactHomePageActivity.class, 0);
        // Both groups are Ann's, so hasData is true and both are listed.
        waitFor(() -> tab.hasData && tab.groupList.size() == 2);
        ListView list = (ListView) tab.findViewById(R.id.group_contact_homepage_ui_ListView_group_list);
        // Positions 1 and 2 follow the header and map to groupList indices 0 and 1.
        for (int i = 1; i <= 2; i++) {
            String name = tab.groupList.get(i - 1).get("group_name");
            String member = "Chess".equals(name) ? "Bob" : "Cai";
            list.getAdapter().getView(i, null, list).performClick();
            GroupContactListActivity group = (GroupContactListActivity) home.getLocalActivityManager().getCurrentActivity();
            // Two contacts per group: Ann's own card and the one added; either order is accepted.
            waitFor(() -> group.contacts.size() == 2
                    && (member.equals(group.contacts.get(0).get("card_name")) || member.equals(group.contacts.get(1).get("card_name"))));
            assertEquals(tab.groupList.get(i - 1).get("group_id"), group.groupId);
            // Back returns to the group list for the next row.
            group.findViewById(R.id.btn_back).performClick();
        }
    }

    @Test
    public void aSecondUserFindsTheGroupFromSuggestionsAndTheJoinSearch() throws Throwable {
        user("13800000001", "Ann");
        int gid = group("Chess");
        ContactDetail ben = user("13800000002", "Ben");
        GroupContactHomePageActivity tab = groupsTab(ben, GroupContactHomePageActivity.class, 0);
        // Without groups of one's own the list shows the groups one may join.
        waitFor(() -> !tab.hasData && tab.groupList.size() == 1);
        // The suggested group is the one Ann made.
        assertEquals("" + gid, tab.groupList.get(0).get("group_id"));

        ListView list = (ListView) tab.findViewById(R.id.group_contact_homepage_ui_ListView_group_list);
        clearStarted();
        header(list, R.id.group_contact_homepage_ui_Button_join_group).performClick();
        ApplicateJoinGroupActivity join = Robolectric.buildActivity(ApplicateJoinGroupActivity.class, next()).setup().get();
        EditText name = (EditText) join.findViewById(R.id.applicate_join_group_ui_EditText_group_name);
        View query = join.findViewById(R.id.applicate_join_group_ui_Button_query);
        query.performClick();
        // An empty name starts nothing.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
        name.setText("Chess");
        query.performClick();
        // The search runs on the server, so the test waits for the start without taking it off the
        // list.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent found = next();
        assertEquals(QueryGroupAndApplicateJoinActivity.class.getName(), found.getComponent().getClassName());
        // Search hits come back as String arrays with the group id first.
        ArrayList<String[]> groups = (ArrayList<String[]>) found.getSerializableExtra("groupList");
        assertEquals("" + gid, groups.get(0)[0]);
        // With hits, the join screen stays open under the results.
        assertFalse(join.isFinishing());

        name.setText("Nothing like it");
        query.performClick();
        // With no hit, the join screen finishes and starts the repeat-application screen.
        waitFor(join::isFinishing);
        assertEquals(RepeatApplicateJoinGroupActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void groupContactsSyncAndAMemberCardIsEditedZonedAndRemoved() throws Throwable {
        ContactDetail ann = user("13800000001", "Ann");
        int gid = group("Chess");
        HashMap<String, String> bob = new HashMap<String, String>();
        bob.put("card_name", "Bob");
        bob.put("mobile", "13900000009");
        bob.put("mobile2", "");
        bob.put("other", "");
        ArrayList<HashMap<String, String>> cards = new ArrayList<HashMap<String, String>>();
        cards.add(bob);
        // The card goes into zu 0, which is no zu.
        assertEquals("", RemoteDataUpdate.addGroupCards(app, gid, 0, cards));
        GroupContactListActivity list = groupsTab(ann, GroupContactListActivity.class, gid);
        // The first visit syncs the group (updateGroup adds its card rows) and lists them.
        waitFor(() -> list.contacts.size() == 2);
        // The hint counts all contacts in the group.
        assertEquals("全部 - 2 个联系人", list.queryEdit.getHint().toString());
        // The order of the two contacts is not fixed, so Bob's index is found first.
        int b = "Bob".equals(list.contacts.get(0).get("card_name")) ? 0 : 1;
        String cardId = list.contacts.get(b).get("card_id");

        // Group SMS: the multi-select picker's choice comes back to the list and opens the SMS app.
        clearStarted();
        // Menu item 0 is group SMS and starts the multi-select picker.
        new ListItemSelectListener(list).onSelect(0);
        Intent pick = next();
        ChooseGroupContactActivity choose = Robolectric.buildActivity(ChooseGroupContactActivity.class, pick).setup().get();
        waitFor(() -> choose.contacts.size() == 2);
        choose.findViewById(R.id.choose_contact_ui_Button_sure).performClick();
        // Confirming with nothing chosen keeps the picker open.
        assertFalse(choose.isFinishing());
        choose.findViewById(R.id.choose_contact_ui_Button_all_choose).performClick();
        choose.findViewById(R.id.choose_contact_ui_Button_sure).performClick();
        assertEquals(1, shadowOf(choose).getResultCode());
        shadowOf(list).receiveResult(pick, 1, shadowOf(choose).getResultIntent());
        String address = next().getStringExtra("address");
        // Both picked mobiles end up in one address, so all selected contacts get the message.
        assertTrue(address.contains("13900000009") && address.contains("13800000001"));

        // The member card, opened from the row's drawer.
        ListView rows = (ListView) list.findViewById(R.id.group_contact_list_ui_ListView_contact);
        rows.getAdapter().getView(b, null, rows).findViewById(R.id.contact_listview_item_Button_contact_detail).performClick();
        Intent open = next();
        assertEquals(cardId, open.getStringExtra("cardId"));
        GroupContactDetailActivity card = Robolectric.buildActivity(GroupContactDetailActivity.class, open).setup().get();
        waitFor(() -> "Bob".equals(card.titleView.getText().toString()));
        // Bob has one phone row.
        assertEquals(1, card.phoneItems.size());
        // Bob is not a user: the card's button invites him.
        card.friendButton.performClick();
        waitFor(() -> "邀请成功，系统邀请已发出".equals(ShadowToast.getTextOfLatestToast()));

        // A new zu from the drawer's footer, then the card is put in it from the card's zu row.
        list.findViewById(R.id.group_sort_listview_foot_item_Button_new_group).performClick();
        Dialog named = ShadowDialog.getLatestDialog();
        ((EditText) named.findViewById(R.id.edit)).setText("Friends");
        named.findViewById(R.id.sure).performClick();
        // The drawer's zu list grows by the new zu.
        waitFor(() -> list.zuList.size() == 2);
        // The last child of the card's phone-and-zu layout is the zu row, which starts the zu
        // picker.
        card.phoneAndGroupLayout.getChildAt(card.phoneAndGroupLayout.getChildCount() - 1).performClick();
        ChooseGroupZuActivity zus = Robolectric.buildActivity(ChooseGroupZuActivity.class, next()).setup().get();
        ListView zuRows = (ListView) zus.findViewById(R.id.choose_group_zu_ui_ListView_zu);
        // Row 0 is ticked; the query below shows it is Friends.
        zuRows.getAdapter().getView(0, null, zuRows).findViewById(R.id.choose_group_zu_item_Button_choose).performClick();
        zus.findViewById(R.id.btn_sure).performClick();
        waitFor(zus::isFinishing);
        // Confirming links the card to Friends in tb_group_link.
        assertEquals("Friends", db.queryFirstValue("select z.zu_name from tb_group_link l, tb_group_zu z"
                + " where l.zu_id=z.zu_id and l.card_id=?", new String[] {cardId}));

        // The owner edits the card: the server takes it and the sync writes it to tb_group_card.
        new GroupContactMenuListener(card).onSelect(0);
        EditGroupMemberDetailActivity edit = Robolectric.buildActivity(EditGroupMemberDetailActivity.class, next()).setup().get();
        waitFor(() -> "13900000009".equals(edit.phoneEdit.getText().toString()));
        edit.cardNameEdit.setText("Bobby");
        // A three-digit mobile is refused and the screen stays open; only the valid number is
        // sent.
        edit.phoneEdit.setText("123");
        edit.findViewById(R.id.btn_sure).performClick();
        assertFalse(edit.isFinishing());
        edit.phoneEdit.setText("13900000009");
        edit.findViewById(R.id.btn_sure).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Bobby", db.queryFirstValue("select card_name from tb_group_card where card_id=?", new String[] {cardId}));

        // Deleting the member removes the card row on the next sync.
        new GroupContactMenuListener(card).onSelect(1);
        // Deleting finishes the card screen.
        waitFor(card::isFinishing);
        // Only Ann's own card is left in the group.
        assertEquals("1", db.queryFirstValue("select count(*) from tb_group_card where group_id=?", new String[] {"" + gid}));

        // Back returns the tab to my groups.
        list.findViewById(R.id.btn_back).performClick();
        // Back resets the page tag to "a", the group list.
        assertEquals("a", prefs.getString("group_contact_home_page_tag"));
        assertTrue(home.getLocalActivityManager().getActivity("GroupContactHomePageActivity") != null);
    }

    @Test
    public void theOwnerEditsTransfersAndDismissesAndAMemberQuits() throws Throwable {
        ContactDetail ann = user("13800000001", "Ann");
        int gid = group("Chess");
        ContactDetail ben = user("13800000002", "Ben");
        // Ben applies to join and Ann then accepts the notice, so the group has two members.
        assertEquals("", RemoteDataUpdate.applyGroup(app, gid, "hi"));
        use(ann);
        assertEquals("", RemoteDataUpdate.getApplyNotice(app));
        // getApplyNotice stored the application in tb_apply_notice.
        int notice = Integer.parseInt(db.queryFirstValue("select notice_id from tb_apply_notice where notice_type=?",
                new String[] {"APPLY_JOIN_GROUP"}));
        assertEquals("", RemoteDataUpdate.dealApplyNotice(app, notice, "APPLY_JOIN_GROUP", "YES"));

        // The group's info from the contacts' menu: the owner gets the editing screen.
        GroupContactListActivity list = groupsTab(ann, GroupContactListActivity.class, gid);
        waitFor(() -> list.contacts.size() == 2);
        clearStarted();
        // Menu item 3 opens the group's info screen; for the owner it is the editing screen.
        new ListItemSelectListener(list).onSelect(3);
        Intent info = next();
        EditGroupDetailActivity edit = Robolectric.buildActivity(EditGroupDetailActivity.class, info).setup().get();
        waitFor(() -> "Chess".equals(edit.groupNameEdit.getText().toString()));
        edit.groupNameEdit.setText("Chess Club");
        edit.findViewById(R.id.btn_sure).performClick();
        // Saving sends the new name and the sync writes it to tb_group.
        waitFor(() -> "Chess Club".equals(db.queryFirstValue("select group_name from tb_group where group_id=?",
                new String[] {"" + gid})));

        // Transfer: the owner picks the one member to hand the group to; the server asks him.
        clearStarted();
        edit.findViewById(R.id.edit_group_detail_ui_Button_transfer_group).performClick();
        Intent pickOne = next();
        ChooseGroupContactJustOneActivity one = Robolectric.buildActivity(ChooseGroupContactJustOneActivity.class, pickOne).setup().get();
        waitFor(() -> one.displayContacts.size() == 2);
        // Ben's row is found by user id, as the order is not fixed.
        int b = ("" + ben.getKind()).equals(one.displayContacts.get(0).get("user_id")) ? 0 : 1;
        one.contactListView.getAdapter().getView(b, null, one.contactListView)
                .findViewById(R.id.choose_contact_item_Button_choose).performClick();
        one.findViewById(R.id.choose_contact_ui_Button_sure).performClick();
        // The picker's result is fed to the edit screen, which then sends the transfer.
        shadowOf(edit).receiveResult(pickOne, 1, shadowOf(one).getResultIntent());
        // The request is done once its progress dialog closes.
        waitFor(() -> !edit.groupDetailManager.progressDialog.isShowing());
        // Ben's notices are read over RPC with his own session, outside the phone's login.
        Dict asked = App.rpc("MsgProc.getApplyNotice", "ver", 1, "user_id", ben.getKind(), "session_id", ben.getText21());
        assertTrue(asked.getString("notice_msg", "").contains("TRANSFER_GROUP"));

        // A member gets the plain info screen and quits the group.
        GroupContactListActivity hisList = groupsTab(ben, GroupContactListActivity.class, gid);
        waitFor(() -> hisList.contacts.size() == 2);
        clearStarted();
        new ListItemSelectListener(hisList).onSelect(3);
        // For a member the same item opens the read-only info screen.
        GroupDetailActivity member = Robolectric.buildActivity(GroupDetailActivity.class, next()).setup().get();
        assertEquals("Chess Club", ((TextView) member.findViewById(R.id.group_detail_ui_TextView_group_name)).getText().toString());
        // On this screen the button quits the group after confirmation, finishes it and resets the
        // tab to the group list.
        member.findViewById(R.id.group_detail_ui_Button_dismiss).performClick();
        confirmDialog();
        waitFor(member::isFinishing);
        assertEquals("a", prefs.getString("group_contact_home_page_tag"));

        // The owner dismisses the group; nobody finds it any more.
        use(ann);
        assertEquals("", RemoteDataUpdate.getInstance().getGroup(app));
        clearStarted();
        // Ann's earlier list activity is used again.
        new ListItemSelectListener(list).onSelect(3);
        EditGroupDetailActivity again = Robolectric.buildActivity(EditGroupDetailActivity.class, next()).setup().get();
        again.findViewById(R.id.edit_group_detail_ui_Button_dismiss).performClick();
        confirmDialog();
        waitFor(again::isFinishing);
        // After dismissal a name search for the group finds nothing; element 1 of queryGroup's
        // answer is the list of hits.
        assertEquals(0, ((List<?>) RemoteDataUpdate.queryGroup(app, "Chess")[1]).size());
    }
}
