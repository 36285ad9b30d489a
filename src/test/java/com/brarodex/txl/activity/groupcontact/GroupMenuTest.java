/*
 * Runs the group menu's screens under Robolectric against a local server that is started once for
 * the whole class and stopped after it. Each test first registers its users and builds a group
 * through direct RPC calls. It then logs in on the emulated phone and walks from the home screen
 * to the groups tab, the group's list and one item of its popup menu. Results are checked in the
 * phone's own SQLite tables (tb_group_card, tb_group_link), in toasts and in the intents the
 * screens start. Small static helpers drive the sub-screens that return results and feed those
 * results back by hand.
 */
package com.brarodex.txl.activity.groupcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.App.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import app.net.codec.Dict;
import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.DatabaseHelper;
import com.tencent.weibo.sdk.TAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import testutil.App;

/**
 * The group menu's jobs, against the stand-in server: from the launcher, logged in, groups tab, a group's menu:
 * manage zus, add or invite members, share the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMenuTest {

    /** None of a test's work may land in the next one. */
    @After
    public void settle() throws Exception {
        App.settle();
    }
    static final String PWD = "123456";
    /**
     * Static counter shared by every instance of the class; JUnit makes a new instance per test
     * method, so each test takes the next two numbers.
     */
    static int users;
    /**
     * Each instance draws two unused mobiles: the first gets 13810000001 and 13810000002, the next
     * 13810000003 and 13810000004. No two tests in the class register the same mobile with a
     * server that stays up for the whole class.
     */
    final String owner = "138" + (10000000 + ++users), member = "138" + (10000000 + ++users);
    final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        App.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void ownerMakesZusAndAddsMovesCopiesRemovesAMember() throws Exception {
        // The group gets one card, for 13900000001, which the picker result below hands to the new
        // zu.
        groupMadeElsewhere(owner, "13900000001");
        // Menu position 2 opens zu management for the group's owner.
        ManageGroupZuActivity a = App.open(groupMenu(owner, 2), ManageGroupZuActivity.class); // 管理群组
        ListView list = a.findViewById(R.id.manage_group_zu_ui_ListView_zu);
        for (String name : new String[] { "同事", "家人" }) { // the "+新建分组" footer opens the add dialog
            // The footer is the adapter's last position, so the count minus one always reaches it,
            // however many zus already exist.
            list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.edit)).setText(name);
            input.findViewById(R.id.sure).performClick();
            // The size is read after the tap, so the wait expects exactly one more zu than the
            // list held at that moment.
            int n = a.memberList.size() + 1;
            waitUntil(() -> a.memberList.size() == n);
        }
        String from = zu(a, "同事").get("zu_id"), to = zu(a, "家人").get("zu_id");
        // Adapter position 0 is the header, so a zu's row sits one past its index in memberList.
        View row = list.getAdapter().getView(1 + a.memberList.indexOf(zu(a, "同事")), null, list);
        row.findViewById(R.id.manage_group_zu_item_LinearLayout_info).performClick(); // expand: keyword = zu id
        row.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        // The picker's answer is result code 1 with an "lxr" list of card rows, here the card_id
        // and card_name read from the local copy of the group card.
        shadowOf(a).receiveResult(pick.intent, 1, new Intent().putExtra("lxr", db("select card_id, card_name from tb_group_card where mobile=?", "13900000001")));
        waitUntil(() -> links(from) == 1);

        // members selects all of 同事's contacts and pickOnlyZu ticks the only other zu; answer then
        // hands MoveContactActivity's result back to the zu screen, which applies it.
        answer(a, pickOnlyZu(members(a, list, "同事"), R.id.move_contact_ui_Button_move)); // move 同事 → 家人 (102)
        waitUntil(() -> links(from) == 0 && links(to) == 1);
        answer(a, pickOnlyZu(members(a, list, "家人"), R.id.move_contact_ui_Button_copy)); // copy 家人 → 同事 (101)
        waitUntil(() -> links(from) == 1 && links(to) == 1);
        // The remove screen is opened the same way, but confirming with the sure button deletes
        // the link instead of moving or copying it.
        MoveContactActivity remove = members(a, list, "同事");
        remove.findViewById(R.id.move_contact_ui_Button_sure).performClick(); // remove from 同事 (100)
        answer(a, remove);
        waitUntil(() -> links(from) == 0 && links(to) == 1);
    }

    @Test
    public void ownerAddsATypedMemberToTheGroup() throws Exception {
        // No cards are needed; the member is typed in and picked on this phone.
        groupMadeElsewhere(owner);
        ManageGroupZuActivity zus = App.open(groupMenu(owner, 2), ManageGroupZuActivity.class);
        // The header's add button only works once the header is unfolded.
        zus.findViewById(R.id.manage_group_zu_header_item_LinearLayout_body).performClick(); // unfold the header
        zus.findViewById(R.id.manage_group_zu_header_item_Button_add).performClick();
        ManagerAddGroupMemberActivity add = App.open(zus, ManagerAddGroupMemberActivity.class);
        typeAndAdd(add, "Bo", "13900000002");
        // A phone contact saved with the country code, spaces and dashes is added as the bare number.
        add.findViewById(R.id.manager_add_group_member_ui_LinearLayout_local_choose).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(pick.intent, 1, new Intent().putExtra("lxr", rows(row("display_name", "Dan", "number", "+86 139-0000-0005"))));
        add.findViewById(R.id.btn_sure).performClick(); // GroupProc.addGroupCard, then the group syncs
        // Waiting on the typed member's card also covers the picked contact, since both go to the
        // server in the same submission.
        waitUntil(() -> db("select card_id from tb_group_card where mobile=?", "13900000002").size() == 1);
        assertEquals(1, db("select card_id from tb_group_card where mobile=?", "13900000005").size());
        // The pending list is emptied once the submission succeeds.
        assertEquals(0, add.selectedMembers.size());
    }

    @Test
    public void aMemberInvitesSomeone() throws Exception {
        groupMadeElsewhere(owner, member);
        // The owner already made a card for this mobile, so registering links the new user to it
        // and puts a join notice in the user's queue.
        Dict me = App.otherUser(member, PWD, "Bo"); // the member takes up the card the owner made
        Object uid = me.get("user_id"), sid = me.get("session_id");
        // notice_msg starts with the notice id, followed by a comma; notice 0 asks for the queue
        // from the start.
        String notice = App.rpc("MsgProc.getApplyNotice", "ver", 1, "user_id", uid, "session_id", sid, "notice_id", 0).getString("notice_msg", "");
        // Accepting the notice makes the user a member, which the menu below needs.
        App.rpc("MsgProc.dealApplyNotice", "ver", 1, "user_id", uid, "session_id", sid, "notice_id", notice.substring(0, notice.indexOf(',')), "notice_verify", "YES");
        // For a member the same menu position 2 opens the invite screen, where for the owner it
        // opened zu management.
        ManagerAddGroupMemberActivity invite = App.open(groupMenu(member, 2), ManagerAddGroupMemberActivity.class); // 邀请加入群组
        typeAndAdd(invite, "Cai", "13900000009");
        invite.findViewById(R.id.btn_sure).performClick(); // GroupProc.inviteGroup
        waitUntil(() -> "邀请成功，系统邀请已发出".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void manualAddChecksNameLengthMobileAndDuplicates() {
        // Built directly with a group id and no server behind it; only the screen's input checks
        // run.
        ManagerAddGroupMemberActivity a = Robolectric.buildActivity(ManagerAddGroupMemberActivity.class,
                new Intent().putExtra(ManagerAddGroupMemberExtra.groupId.toString(), "7")).setup().get();
        // Each case is name, mobile and the expected toast, with null meaning accepted: a
        // seven-character name, an empty name, a seven-digit mobile, a six-character name that
        // passes, and the passed mobile again under another name.
        String[][] cases = { { "一二三四五六七", "13900000001", "名字太长了，不能超过6个字" }, { "", "13900000001", "名字不能为空" },
                { "一二三四五六", "1390000", "输入的手机号码不正确" }, { "一二三四五六", "13900000001", null },
                { "张三", "13900000001", "该号码输入过了，改一下吧" } };
        for (String[] c : cases) {
            // Resetting first makes a null toast text prove that the accepted case showed no
            // message at all.
            ShadowToast.reset();
            typeAndAdd(a, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Only the one accepted case reaches selectedMembers.
        assertEquals(1, a.selectedMembers.size());
        assertEquals("一二三四五六", a.selectedMembers.get(0).get("card_name"));
    }

    @Test
    public void linkOpsForAddRemoveCopyAndMove() {
        ArrayList<HashMap<String, String>> cards = rows(row("card_id", "5"), row("card_id", "6"));
        ArrayList<HashMap<String, String>> zus = rows(row("zu_id", "8"), row("zu_id", "9"));
        // ops writes each link operation as op_type, card_id, '>' and zu_id, so "A5>3" adds card 5
        // to zu 3.
        assertEquals("A5>3 A6>3", ops(GroupCardOps.buildAddOps(cards, "3")));
        assertEquals("D5>3 D6>3", ops(GroupCardOps.buildDeleteOps(cards, "3")));
        // Adding to several zus pairs every card with every zu, card by card: 2 cards times 2 zus
        // give 4 operations.
        assertEquals("A5>8 A5>9 A6>8 A6>9", ops(GroupCardOps.buildAddAllOps(cards, zus)));
        // Changing zus emits, for each card, a delete from the old zu 3 followed by adds to 8 and
        // 9.
        assertEquals("D5>3 A5>8 A5>9 D6>3 A6>8 A6>9", ops(GroupCardOps.buildZuChangeOps("3", cards, zus)));
    }

    @Test
    public void shareGroupBySmsAndTencentWeibo() throws Exception {
        int gid = groupMadeElsewhere(owner);
        ShareCardBookActivity s = App.open(groupMenu(owner, 1), ShareCardBookActivity.class); // 分享卡簿群组信息
        // The share text is filled in after the screen opens and carries the group's name and id.
        waitUntil(() -> s.messageEdit.getText().toString().contains("【Team】群（ID:" + gid + "）"));
        s.findViewById(R.id.share_cardbook_ui_LinearLayout_sms).performClick();
        ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.body_list);
        waitUntil(() -> sources.getAdapter().getCount() > 0);
        // Row 0 of the source dialog is the phone's address book, started for request code 1000.
        sources.getAdapter().getView(0, null, sources).performClick(); // 本地通讯录
        ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(1000, pick.requestCode);
        // Robolectric records the start in both lists, so it is drained here; otherwise the null
        // check below would find it.
        shadowOf(s).getNextStartedActivity(); // the same start, kept in the plain list too
        ArrayList<HashMap<String, String>> many = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < 51; i++) {
            // 51 numbers, from 13900000110 to 13900000160, one past the limit of 50.
            many.add(row("number", "139000001" + (10 + i)));
        }
        // Over the limit the screen starts no SMS composer, so nothing new is started.
        shadowOf(s).receiveResult(pick.intent, 1, new Intent().putExtra("lxr", many)); // over 50: no composer
        assertNull(shadowOf(s).getNextStartedActivity());
        shadowOf(s).receiveResult(pick.intent, 1, new Intent().putExtra("lxr", rows(row("number", "13900000001"))));
        Intent sms = shadowOf(s).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("13900000001", sms.getStringExtra("address"));
        assertEquals(s.messageEdit.getText().toString().trim(), sms.getStringExtra("sms_body"));

        s.findViewById(R.id.share_cardbook_ui_LinearLayout_tengxunweibo).performClick(); // Tencent: sign in first
        OAuthV2AuthorizeWebView signIn = Robolectric.buildActivity(OAuthV2AuthorizeWebView.class, shadowOf(s).getNextStartedActivityForResult().intent).setup().get();
        // The sign-in screen puts its WebView as the first child of the first child of the content
        // view.
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // A page start whose URL fragment carries access_token, expires_in, openid and openkey
        // ends the sign-in with result code 2.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://portal.example/#access_token=T1&expires_in=60&openid=O1&openkey=K1", null);
        assertEquals(2, shadowOf(signIn).getResultCode());
        s.findViewById(R.id.share_cardbook_ui_LinearLayout_tengxunweibo).performClick(); // signed in: posts the text
        waitUntil(() -> "腾讯微博分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // TAPI.posted collects the posted texts; the last entry must be the share text unchanged.
        assertEquals(s.messageEdit.getText().toString(), TAPI.posted.get(TAPI.posted.size() - 1));

        // A char array starts as 140 '\0' characters, so replace turns it into exactly 140 copies
        // of 字.
        s.messageEdit.setText(new String(new char[140]).replace('\0', '字')); // the counter warns at 140
        assertEquals("140个字", s.promptText.getText().toString());
        assertEquals("140个字了哦，不能在输入了", ShadowToast.getTextOfLatestToast());
    }

    /** The owner registers and makes group "Team", with cards for the mobiles, from another phone. */
    static int groupMadeElsewhere(String owner, String... mobiles) throws Exception {
        // The owner registers from another device and its user and session ids drive every call
        // below.
        Dict me = App.otherUser(owner, PWD, "Ann");
        Object uid = me.get("user_id"), sid = me.get("session_id");
        App.rpc("GroupProc.createGroup", "ver", 1, "user_id", uid, "session_id", sid, "group_name", "Team", "group_type", "0");
        String group = App.rpc("GroupProc.getGroup", "ver", 1, "user_id", uid, "session_id", sid).getString("group", "");
        // getGroup returns the group record as one string; the text before its first comma is the
        // group id.
        int gid = Integer.parseInt(group.substring(0, group.indexOf(',')));
        for (String m : mobiles) {
            // Each card string is a name, the mobile and two empty fields, and the name is "M"
            // plus the mobile's last two digits, so 13900000001 becomes "M01,13900000001,,". zu 0
            // leaves the card in no zu.
            App.rpc("GroupProc.addGroupCard", "ver", 1, "user_id", uid, "session_id", sid, "group_id", gid, "zu_id", 0, "card", "M" + m.substring(9) + "," + m + ",,");
        }
        return gid;
    }

    /** From the launcher, logged in: the groups tab, the one group, its menu item. */
    Activity groupMenu(String mobile, int item) throws Exception {
        // Tab 2 is the groups tab.
        HomePageActivity home = App.launchLoggedIn(mobile, PWD);
        GroupContactHomePageActivity groups = (GroupContactHomePageActivity) App.tab(home, 2);
        groups.homePage = home; // Robolectric's getParent() answers a shadow field that tab hosting leaves null
        // Both flags are needed: hasData marks the user's own groups as loaded, and exactly one is
        // expected.
        waitUntil(() -> groups.hasData && groups.groupList.size() == 1);
        ListView rows = groups.findViewById(R.id.group_contact_homepage_ui_ListView_group_list);
        // Position 1 is the one group, because the header takes position 0.
        rows.getAdapter().getView(1, null, rows).performClick();
        // The row tap swaps the tab's content inside the home activity's LocalActivityManager, so
        // the group list is taken from there.
        GroupContactListActivity list = (GroupContactListActivity) home.getLocalActivityManager().getCurrentActivity();
        list.menuButton.performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_ui_ListView_choose);
        // The item's position doubles as its id.
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
        // The group list is returned because the menu item started its screen from there.
        return list;
    }

    /** Opens MoveContactActivity from a zu's row, as its "remove" button does, and selects all. */
    static MoveContactActivity members(ManageGroupZuActivity a, ListView list, String zu) throws Exception {
        View row = list.getAdapter().getView(1 + a.memberList.indexOf(zu(a, zu)), null, list);
        row.findViewById(R.id.manage_group_zu_item_LinearLayout_info).performClick();
        // Opening this from the remove button gives the screen that offers remove, copy and move,
        // under request code 101.
        row.findViewById(R.id.btn_remove).performClick();
        ShadowActivity.IntentForResult start = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, start.requestCode);
        MoveContactActivity m = Robolectric.buildActivity(MoveContactActivity.class, start.intent).setup().get();
        // The screen has loaded once it holds the zu's one contact with both group ids still at 0.
        waitUntil(() -> m.allContacts.size() == 1 && m.sourceGroupId == 0 && m.targetGroupId == 0);
        m.findViewById(R.id.move_contact_ui_Button_all_choose).performClick();
        return m;
    }

    /** Taps copy or move, ticks the one other zu and confirms. */
    static MoveContactActivity pickOnlyZu(MoveContactActivity m, int button) throws Exception {
        m.findViewById(button).performClick();
        Dialog zus = ShadowDialog.getLatestDialog();
        ListView rows = zus.findViewById(R.id.body_list);
        // The zu picker lists every zu but the source, so with two zus it holds exactly one row.
        waitUntil(() -> rows.getAdapter().getCount() == 1); // every zu but the source
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.choose_group_zu_item_Button_choose).performClick();
        zus.findViewById(R.id.sure).performClick();
        return m;
    }

    static void answer(ManageGroupZuActivity a, MoveContactActivity m) {
        // The confirming tap must already have finished the screen and set its result.
        assertTrue(m.isFinishing());
        // The original start intent, result code and result data are fed to the zu screen, as the
        // system would deliver them.
        shadowOf(a).receiveResult(m.getIntent(), shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
    }

    static void typeAndAdd(ManagerAddGroupMemberActivity a, String name, String mobile) {
        a.nameEdit.setText(name);
        a.phoneEdit.setText(mobile);
        // Each tap checks the two fields and, when they pass, appends one entry to
        // selectedMembers; failures show a toast instead.
        a.findViewById(R.id.manager_add_group_member_ui_Button_add).performClick();
    }

    ArrayList<HashMap<String, String>> db(String sql, String... args) {
        // A new helper per query reads what the app has written to the shared database at that
        // moment.
        return new DatabaseHelper(ctx).queryRecords(sql, args);
    }

    int links(String zuId) {
        // Counts the card links in one zu.
        return db("select link_id from tb_group_link where zu_id=?", zuId).size();
    }

    static HashMap<String, String> zu(ManageGroupZuActivity a, String name) {
        for (HashMap<String, String> zu : a.memberList) {
            if (name.equals(zu.get("zu_name"))) {
                return zu;
            }
        }
        // A missing zu fails the test with its name instead of returning null.
        throw new AssertionError("no zu " + name);
    }

    static HashMap<String, String> row(String... kv) {
        HashMap<String, String> m = new HashMap<String, String>();
        // Arguments alternate key and value; an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @SafeVarargs
    static ArrayList<HashMap<String, String>> rows(HashMap<String, String>... r) {
        ArrayList<HashMap<String, String>> l = new ArrayList<HashMap<String, String>>();
        for (HashMap<String, String> m : r) {
            l.add(m);
        }
        return l;
    }

    static String ops(List<HashMap<String, String>> ops) {
        StringBuilder b = new StringBuilder();
        for (HashMap<String, String> op : ops) {
            b.append(b.length() > 0 ? " " : "").append(op.get("op_type")).append(op.get("card_id")).append('>').append(op.get("zu_id"));
        }
        // Operations are joined by single spaces in list order, so the assertions also check the
        // order.
        return b.toString();
    }
}
