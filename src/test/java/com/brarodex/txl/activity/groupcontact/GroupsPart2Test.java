package com.brarodex.txl.activity.groupcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.net.codec.Dict;
import app.net.codec.RpcClient;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.RemoteDataUpdate;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Issue 9: manage zus, add or invite members, share a group; against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GroupsPart2Test {
    static final String OWNER = "13800000001", MEMBER = "13800000002";
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StandInServer.start(java.net.URI.create(System.getProperty("rpc.server", "http://127.0.0.1:8990")).getPort());
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void ownerMakesZusAndAddsMovesCopiesRemovesAMember() throws Exception {
        int gid = ownerWithGroup();
        assertEquals("", RemoteDataUpdate.addGroupCards(ctx, gid, 0, rows(row("card_name", "Li", "mobile", "13900000001"))));
        RemoteDataUpdate.updateGroupTxl(ctx, gid);
        ManageGroupZuActivity a = open(ManageGroupZuActivity.class, GroupInfoKey.groupId.toString(), gid);
        ListView list = a.findViewById(R.id.manage_group_zu_ui_ListView_zu);
        for (String name : new String[] { "同事", "家人" }) { // the "+新建分组" footer opens the add dialog
            list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.edit)).setText(name);
            input.findViewById(R.id.sure).performClick();
            int n = a.memberList.size() + 1;
            waitFor(() -> a.memberList.size() == n);
        }
        String from = zuId(a, "同事"), to = zuId(a, "家人");
        View row = list.getAdapter().getView(1 + a.memberList.indexOf(zu(a, "同事")), null, list);
        row.findViewById(R.id.manage_group_zu_item_LinearLayout_info).performClick(); // expand: keyword = zu id
        row.findViewById(R.id.btn_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, 1, new Intent().putExtra("lxr", db("select card_id, card_name from tb_group_card where mobile=?", "13900000001")));
        waitFor(() -> links(from) == 1);

        answer(a, pickOnlyZu(members(a, list, "同事"), R.id.move_contact_ui_Button_move)); // move 同事 → 家人 (102)
        waitFor(() -> links(from) == 0 && links(to) == 1);
        answer(a, pickOnlyZu(members(a, list, "家人"), R.id.move_contact_ui_Button_copy)); // copy 家人 → 同事 (101)
        waitFor(() -> links(from) == 1 && links(to) == 1);
        MoveContactActivity remove = members(a, list, "同事");
        remove.findViewById(R.id.move_contact_ui_Button_sure).performClick(); // remove from 同事 (100)
        answer(a, remove);
        waitFor(() -> links(from) == 0 && links(to) == 1);
    }

    /** Opens MoveContactActivity from a zu's row, as its "remove" button does, and selects all. */
    static MoveContactActivity members(ManageGroupZuActivity a, ListView list, String zu) throws Exception {
        View row = list.getAdapter().getView(1 + a.memberList.indexOf(zu(a, zu)), null, list);
        row.findViewById(R.id.manage_group_zu_item_LinearLayout_info).performClick();
        row.findViewById(R.id.btn_remove).performClick();
        ShadowActivity.IntentForResult start = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, start.requestCode);
        MoveContactActivity m = Robolectric.buildActivity(MoveContactActivity.class, start.intent).setup().get();
        waitFor(() -> m.allContacts.size() == 1 && m.sourceGroupId == 0 && m.targetGroupId == 0);
        m.findViewById(R.id.move_contact_ui_Button_all_choose).performClick();
        return m;
    }

    /** Taps copy or move, ticks the one other zu and confirms. */
    static MoveContactActivity pickOnlyZu(MoveContactActivity m, int button) throws Exception {
        m.findViewById(button).performClick();
        Dialog zus = ShadowDialog.getLatestDialog();
        ListView rows = zus.findViewById(R.id.body_list);
        waitFor(() -> rows.getAdapter().getCount() == 1); // every zu but the source
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.choose_group_zu_item_Button_choose).performClick();
        zus.findViewById(R.id.sure).performClick();
        return m;
    }

    static void answer(ManageGroupZuActivity a, MoveContactActivity m) {
        assertTrue(m.isFinishing());
        shadowOf(a).receiveResult(m.getIntent(), shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
    }

    @Test
    public void ownerAddsTypedMemberAndAMemberInvites() throws Exception {
        int gid = ownerWithGroup();
        int member = register(MEMBER);
        ManagerAddGroupMemberActivity add = open(ManagerAddGroupMemberActivity.class, GroupInfoKey2.groupId.toString(), gid);
        typeAndAdd(add, "Bo", MEMBER);
        add.findViewById(R.id.btn_sure).performClick(); // owner: GroupProc.addGroupCard, then sync
        waitFor(() -> db("select card_id from tb_group_card where mobile=?", MEMBER).size() == 1);
        assertEquals(0, add.selectedMembers.size());

        String notice = rpc(member, MEMBER, "MsgProc.getApplyNotice", "notice_id", 0).getString("notice_msg", "");
        rpc(member, MEMBER, "MsgProc.dealApplyNotice", "notice_id", notice.substring(0, notice.indexOf(',')), "notice_verify", "YES");
        login(member, MEMBER);
        RemoteDataUpdate.getInstance().getGroup(ctx);
        ManagerAddGroupMemberActivity invite = open(ManagerAddGroupMemberActivity.class, GroupInfoKey2.groupId.toString(), gid);
        typeAndAdd(invite, "Cai", "13900000009");
        invite.findViewById(R.id.btn_sure).performClick(); // member: GroupProc.inviteGroup
        waitFor(() -> "邀请成功，系统邀请已发出".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void manualAddChecksNameLengthMobileAndDuplicates() {
        ManagerAddGroupMemberActivity a = open(ManagerAddGroupMemberActivity.class, GroupInfoKey2.groupId.toString(), 7);
        String[][] cases = { { "一二三四五六七", "13900000001", "名字太长了，不能超过6个字" }, { "", "13900000001", "名字不能为空" },
                { "一二三四五六", "1390000", "输入的手机号码不正确" }, { "一二三四五六", "13900000001", null },
                { "张三", "13900000001", "该号码输入过了，改一下吧" } };
        for (String[] c : cases) {
            ShadowToast.reset();
            typeAndAdd(a, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(1, a.selectedMembers.size());
        assertEquals("一二三四五六", a.selectedMembers.get(0).get("card_name"));
    }

    @Test
    public void linkOpsForAddRemoveCopyAndMove() {
        ArrayList<HashMap<String, String>> cards = rows(row("card_id", "5"), row("card_id", "6"));
        ArrayList<HashMap<String, String>> zus = rows(row("zu_id", "8"), row("zu_id", "9"));
        assertEquals("A5>3 A6>3", ops(GroupCardOps.buildAddOps(cards, "3")));
        assertEquals("D5>3 D6>3", ops(GroupCardOps.buildDeleteOps(cards, "3")));
        assertEquals("A5>8 A5>9 A6>8 A6>9", ops(GroupCardOps.buildAddAllOps(cards, zus)));
        assertEquals("D5>3 A5>8 A5>9 D6>3 A6>8 A6>9", ops(GroupCardOps.buildZuChangeOps("3", cards, zus)));
    }

    @Test
    public void shareGroupBySmsToPickedContacts() throws Exception {
        int gid = ownerWithGroup();
        ShareCardBookActivity s = open(ShareCardBookActivity.class, GroupIdKey2.groupId.toString(), gid);
        waitFor(() -> s.messageEdit.getText().toString().contains("【Team】群（ID:" + gid + "）"));
        s.findViewById(R.id.share_cardbook_ui_LinearLayout_sms).performClick();
        ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.body_list);
        waitFor(() -> sources.getAdapter().getCount() > 0);
        sources.getAdapter().getView(0, null, sources).performClick(); // 本地通讯录
        ShadowActivity.IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(1000, pick.requestCode);
        shadowOf(s).getNextStartedActivity(); // the same start, kept in the plain list too
        ArrayList<HashMap<String, String>> many = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < 51; i++) {
            many.add(row("number", "139000001" + (10 + i)));
        }
        shadowOf(s).receiveResult(pick.intent, 1, new Intent().putExtra("lxr", many)); // over 50: no composer
        assertNull(shadowOf(s).getNextStartedActivity());
        shadowOf(s).receiveResult(pick.intent, 1, new Intent().putExtra("lxr", rows(row("number", "13900000001"))));
        Intent sms = shadowOf(s).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("13900000001", sms.getStringExtra("address"));
        assertEquals(s.messageEdit.getText().toString().trim(), sms.getStringExtra("sms_body"));
    }

    // --- the owner, signed up on the stand-in, logged in as LoginActivity leaves it, with one synced group

    int ownerWithGroup() throws Exception {
        login(register(OWNER), OWNER);
        assertEquals("", RemoteDataUpdate.createGroup(ctx, "Team", "0"));
        RemoteDataUpdate.getInstance().getGroup(ctx);
        int gid = Integer.parseInt(db("select group_id from tb_group").get(0).get("group_id"));
        RemoteDataUpdate.updateGroupTxl(ctx, gid);
        return gid;
    }

    static int register(String mobile) throws Exception {
        rpc(0, null, "UserProc.registVerify", "mobile", mobile);
        rpc(0, null, "SysProc.checkVerifyCode", "mobile", mobile, "verify_code", StandInServer.verifyCode(mobile));
        rpc(0, null, "UserProc.regist", "mobile", mobile, "pwd", "123456", "user_name", "U" + mobile.substring(9));
        return rpc(0, null, "UserProc.login", "mobile", mobile, "pwd", "123456", "session_id", "s" + mobile).getRequiredInt("user_id");
    }

    void login(int userId, String mobile) {
        ContactDetail user = new ContactDetail();
        user.setKind(userId);
        user.setText1("123456");
        user.setText2(mobile);
        user.setText21("s" + mobile);
        CardbookPrefs.saveUserInfo(ctx, user);
        new PreferenceStore(ctx).putString("p_login", "1");
    }

    static Dict rpc(int userId, String mobile, String proc, Object... kv) throws Exception {
        Dict d = new Dict();
        d.put("ver", 1);
        if (mobile != null) {
            d.put("user_id", userId);
            d.put("session_id", "s" + mobile);
        }
        for (int i = 0; i < kv.length; i += 2) {
            d.put((String) kv[i], kv[i + 1]);
        }
        return (Dict) new RpcClient("http://comm.service.example/comm").call(proc, d).getData();
    }

    static <T extends Activity> T open(Class<T> screen, String key, Object groupId) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(key, "" + groupId)).setup().get();
    }

    static void typeAndAdd(ManagerAddGroupMemberActivity a, String name, String mobile) {
        a.nameEdit.setText(name);
        a.phoneEdit.setText(mobile);
        a.findViewById(R.id.manager_add_group_member_ui_Button_add).performClick();
    }

    ArrayList<HashMap<String, String>> db(String sql, String... args) {
        return new DatabaseHelper(ctx).queryRecords(sql, args);
    }

    int links(String zuId) {
        return db("select link_id from tb_group_link where zu_id=?", zuId).size();
    }

    static HashMap<String, String> zu(ManageGroupZuActivity a, String name) {
        for (HashMap<String, String> zu : a.memberList) {
            if (name.equals(zu.get("zu_name"))) {
                return zu;
            }
        }
        throw new AssertionError("no zu " + name);
    }

    static String zuId(ManageGroupZuActivity a, String name) {
        return zu(a, name).get("zu_id");
    }

    static HashMap<String, String> row(String... kv) {
        HashMap<String, String> m = new HashMap<String, String>();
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
        return b.toString();
    }

    /** Runs the main looper until the background work the screens started has called back. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
