/*
 * Drives the contacts tab end to end under Robolectric. setUp adds four contacts through
 * FakeContactsProvider and one tb_user row, then openTab launches the home screen and switches to
 * tab 1. Tests then click views and read adapters, started intents and dialogs. AsyncTasks run
 * inline and the main looper is idled after each step, so loads finish before the assertions.
 * Screens the tab starts are built by hand from the captured intent, and their results go back
 * through HomePageActivity's dispatchActivityResult or through receiveResult.
 */
package com.brarodex.contacts.activity.persioncontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ComponentCaller;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.app.txl.activity.persioncenter.TxlBackActivity;
import com.brarodex.quanquan.R;
import com.brarodex.txl.activity.chatroom.ChatRoomForOneContactActivity;
import com.brarodex.txl.common.ContactDao;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.ImageLoader;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.net.codec.Dict;
import server.StandInServer;
import testutil.App;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The contacts tab, one test per job, reached from the launcher, over a phone whose
 * contacts are in a stand-in contacts provider; 李四 is a registered user (tb_user).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {

    /** None of a test's work may land in the next one. */
    @After
    public void settleAfterTest() throws Exception {
        // Drains queued work before stopping the server, so callbacks from this test do not run
        // during the next.
        App.settle();
        StandInServer.stop();
    }
    Application app;
    FakeContactsProvider phone;
    /**
     * Contact ids returned by addContact, compared against intent extras and used for group
     * membership.
     */
    String zhang, li;
    HomePageActivity home;
    /**
     * The activity hosted as tab 1 inside home; the tests read its package-visible views and
     * adapters directly.
     */
    PersionContactHomePageActivity tab;

    @Before
    public void setUp() {
        // Runs AsyncTask background work on the calling thread; settle() then drains whatever
        // those tasks post back to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        phone = FakeContactsProvider.install();
        // Done before any contact is added, so the cache is reset while the provider is still
        // empty.
        ContactDao.refreshCache();
        zhang = phone.addContact("张三", "13800000001");
        li = phone.addContact("李四", "13900000002");
        phone.addContact("Lisa", "15000000003");
        phone.addContact("王五", "13700000004");
        // Gives 李四 user_id 7 with the same mobile. That match is what shows his chat button and
        // sends friendId 7, while the other contacts count as having no account.
        new DatabaseHelper(app).execSqlWithArgs("insert into tb_user (user_id, user_name, mobile) values (?,?,?)",
                new Object[] { 7, "李四", "13900000002" });
        // Sets p_login to 1 in the app's preference file before the home screen is launched.
        app.getSharedPreferences("cardbook2_prarm_file", 0).edit().putString("p_login", "1").commit();
    }

    /** From the launcher to the home screen, then the contacts tab of the bottom bar. */
    void openTab() throws InterruptedException {
        home = App.launch();
        tab = (PersionContactHomePageActivity) App.tab(home, 1);
        settle();
        // Drops the intents started while launching, so next() in a test returns only what that
        // test's clicks started.
        shadowOf(app).clearNextStartedActivities();
    }

    static void settle() {
        // Runs the main-looper tasks due within the next 100 ms of looper time, including
        // AsyncTask results and short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    Intent next() {
        // Takes the oldest started intent not yet read; each call consumes one, so reads must
        // follow the order of the clicks.
        return shadowOf(app).getNextStartedActivity();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    View row(int i) {
        // Builds a fresh view for position i with no recycled view, so each call reflects the
        // adapter's current state.
        return tab.contactAdapter.getView(i, null, tab.contactListView);
    }

    String shown() {
        ArrayList<String> names = new ArrayList<String>();
        // Reads the name text of every adapter row, which gives what the list shows after sorting
        // or filtering.
        for (int i = 0; i < tab.contactAdapter.getCount(); i++) names.add(text(row(i), R.id.contact_listview_item_TextView_name));
        return names.toString();
    }

    static String shown(ChooseContactActivity c) {
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < c.adapter.getCount(); i++) {
            names.add(text(c.adapter.getView(i, null, c.contactListView), R.id.choose_contact_item_TextView_name));
        }
        return names.toString();
    }

    /** Hands a result to the tab, as the framework does for a screen hosted by HomePageActivity. */
    void tabResult(Intent data) {
        // Calls the hidden Activity.dispatchActivityResult on the host with the embedded
        // activity's id, request code 1, result code 1 and the data. The host then forwards the
        // result to the tab, and settle runs any work that result posts.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "dispatchActivityResult",
                ClassParameter.from(String.class, "PersionContactHomePageActivity"), ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, 1), ClassParameter.from(Intent.class, data),
                ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "result"));
        settle();
    }

    ListView openMenu() {
        tab.menuButton.performClick();
        // The menu is a popup window, so its list is looked up in the latest popup's content view.
        return (ListView) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.choose_ui_ListView_choose);
    }

    static ChooseContactActivity chooser(Intent intent) {
        // Creates, starts and resumes the chooser from the intent the tab started, instead of
        // launching it through the framework.
        ChooseContactActivity c = Robolectric.buildActivity(ChooseContactActivity.class, intent).setup().get();
        settle();
        return c;
    }

    /** Ticks the chooser's rows at the given positions, confirms, and gives back its result. */
    static Intent choose(ChooseContactActivity c, int... rows) {
        // Each position gets a freshly built row, and clicking it ticks that contact.
        for (int i : rows) c.adapter.getView(i, null, c.contactListView).performClick();
        c.sureButton.performClick();
        // Result code 1 is what a confirmed choice returns; confirming with nothing ticked shows
        // an alert instead, as the chooser test checks.
        assertEquals(1, shadowOf(c).getResultCode());
        return shadowOf(c).getResultIntent();
    }

    static void inputDialog(String text) {
        // Uses the most recent dialog, so this must follow the click that opened the input box.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit)).setText(text);
        d.findViewById(R.id.sure).performClick();
        settle();
    }

    String group(String name) {
        // Creates the group, then finds its id by name in loadGroups; it returns null if no group
        // of that name is listed.
        ContactDao.createGroup(app, name);
        for (HashMap<String, String> g : ContactDao.loadGroups(app)) {
            if (name.equals(g.get("group_name"))) return g.get("group_id");
        }
        return null;
    }

    @Test
    public void listsByPinyinWithCountSearchesAndJumpsByLetter() throws InterruptedException {
        openTab();
        assertEquals("[Lisa, 李四, 王五, 张三]", shown());
        assertEquals("全部 - 4 个联系人", tab.searchEditText.getHint().toString());

        // The strip is treated as 27 equal bands with Z last, and 26.5/27 of the height is the
        // middle of that last band; a height of 540 gives y = 530.
        float y = tab.letterNavigator.getHeight() * 26.5f / 27; // the last letter, Z
        tab.letterNavigator.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("Z", tab.overlayView.getText().toString());
        assertEquals(View.VISIBLE, tab.overlayView.getVisibility());
        // Z maps to position 3, the row of 张三, the first name whose pinyin starts with Z.
        assertEquals(Integer.valueOf(3), tab.letterIndex.get("Z"));
        // After 700 ms of looper time the overlay is hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.GONE, tab.overlayView.getVisibility());

        // Covers initials, full pinyin, a number prefix and a Chinese character. For "3", the
        // first match is at index 1 in 139…, 137… and 138…, but at index 10 in 15000000003. Lisa
        // therefore goes last, and the tied three keep pinyin order.
        String[][] searches = { { "zs", "[张三]" }, { "wangwu", "[王五]" }, { "139", "[李四]" }, { "李", "[李四]" },
                // number matches rank by where the text falls: Lisa's "3" comes last
                { "3", "[李四, 王五, 张三, Lisa]" } };
        for (String[] s : searches) {
            tab.searchEditText.setText(s[0]);
            settle();
            assertEquals(s[0], s[1], shown());
        }
        // While the search box has text, the letter strip is hidden; clearing the box brings back
        // the full list and the strip.
        assertEquals(View.GONE, tab.letterNavigator.getVisibility());
        tab.searchEditText.setText("");
        settle();
        assertEquals("[Lisa, 李四, 王五, 张三]", shown());
        assertEquals(View.VISIBLE, tab.letterNavigator.getVisibility());
    }

    @Test
    public void rowDrawerDialsTextsOpensDetailAndChatsWithUsers() throws InterruptedException {
        openTab();
        // Row 1 is 李四, the only contact that has a tb_user match.
        View liRow = row(1);
        // Clicking the row body opens its drawer; expandedPosition records the open row, and -1
        // means none is open.
        liRow.findViewById(R.id.contact_listview_item_RelativeLayout_click).performClick();
        assertEquals(1, tab.contactAdapter.expandedPosition);

        // All actions are clicked on the same row view, and each started intent is read in order
        // by next().
        liRow.findViewById(R.id.contact_listview_item_Button_dail).performClick();
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
        liRow.findViewById(R.id.contact_listview_item_Button_sms).performClick();
        assertEquals("13900000002", next().getStringExtra("address"));
        liRow.findViewById(R.id.contact_listview_item_Button_contact_detail).performClick();
        Intent detail = next();
        assertEquals(PersionContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(li, detail.getStringExtra("contactId"));
        liRow.findViewById(R.id.contact_listview_item_Button_contact_chat).performClick();
        Intent chat = next();
        assertEquals(ChatRoomForOneContactActivity.class.getName(), chat.getComponent().getClassName());
        // friendId is the tb_user id 7, found through the matching mobile number.
        assertEquals("7", chat.getStringExtra("friendId"));

        // 张三 has no account: no chat button.
        assertEquals(View.GONE, row(3).findViewById(R.id.contact_listview_item_Button_contact_chat).getVisibility());
        // The handle closes the drawer, so expandedPosition goes back to -1.
        liRow.findViewById(R.id.contact_listview_item_Button_handle).performClick();
        assertEquals(-1, tab.contactAdapter.expandedPosition);
    }

    @Test
    public void rowReboundBeforeItsAvatarArrivesKeepsItsOwnPicture() throws Exception {
        // Starts the server and uploads li_face.png as another user, so the avatar can be
        // downloaded.
        App.startServer();
        Dict other = App.otherUser("13900000188", "pw1234", "传图");
        App.rpc("SysProc.uploadFile", "ver", 1, "user_id", other.get("user_id"), "session_id", other.get("session_id"),
                "type", "user_icon", "file_name", "li_face.png", "bytes", new byte[] { 1, 2 });
        openTab();
        // 李四's user_icon is pointed at that file only after the tab is open, so the image load
        // starts when his row is built.
        new DatabaseHelper(app).execSqlWithArgs("update tb_user set user_icon=? where user_id=7", new Object[] { "li_face.png" });
        View view = row(1); // 李四: endTag is "end", so his face starts loading
        tab.contactAdapter.getView(0, view, tab.contactListView); // scrolled: the row now shows Lisa, who has none
        // Waits until the download is in ImageLoader's cache, then settle lets its callback reach
        // the recycled view.
        App.waitUntil(() -> ImageLoader.getCachedBitmap("li_face.png") != null);
        App.settle();
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_user_head);
        // The view now belongs to Lisa, who has no picture, so it must still show the default
        // head; the check reads which resource the drawable came from.
        assertEquals(R.drawable.user_head_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void groupDrawerListsAGroupsMembersAndCreatesGroups() throws InterruptedException {
        // Puts 张三 in 同事 before opening, so the drawer lists that group after the all-contacts
        // entry.
        ContactDao.addToGroup(app, zhang, group("同事"));
        openTab();
        tab.sideGroupButton.performClick();
        settle();
        ListView groups = (ListView) tab.findViewById(R.id.persion_contact_homepage_ui_ListView_group_sort);
        // Two entries: position 0 shows every contact and position 1 is 同事.
        assertEquals(2, tab.groupSortAdapter.getCount());
        assertEquals("同事", text(tab.groupSortAdapter.getView(1, null, groups), R.id.tv_zu_name));

        // Picking a group filters the main list, and the hint shows the group name and its member
        // count.
        tab.groupSortAdapter.getView(1, null, groups).findViewById(R.id.ll_zu_item).performClick();
        settle();
        assertEquals("[张三]", shown());
        assertEquals("同事 - 1 个联系人", tab.searchEditText.getHint().toString());
        tab.groupSortAdapter.getView(0, null, groups).findViewById(R.id.ll_zu_item).performClick();
        settle();
        assertEquals("[Lisa, 李四, 王五, 张三]", shown());

        // The new-group button is in the list's footer, so it is found through the ListView.
        groups.findViewById(R.id.group_sort_listview_foot_item_Button_new_group).performClick();
        // The name typed in the dialog becomes a third group, listed after 同事.
        inputDialog("家人");
        assertEquals(3, tab.groupSortAdapter.getCount());
        assertEquals("家人", text(tab.groupSortAdapter.getView(2, null, groups), R.id.tv_zu_name));
    }

    @Test
    public void menuAddsTextsDeletesInvitesAndManages() throws InterruptedException {
        openTab();
        // The add button starts the system insert screen for a raw contact.
        tab.findViewById(R.id.btn_add_lxr).performClick();
        Intent insert = next();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("vnd.android.cursor.dir/raw_contact", insert.getType());
        // The popup menu has five items; items 1 to 4 are used below.
        assertEquals(5, openMenu().getAdapter().getCount());

        // Group SMS on "全部": every contact.
        openMenu().performItemClick(null, 1, 1);
        // Each menu job starts ChooseContactActivity with an op extra naming it, and the test
        // builds that chooser from the intent.
        Intent sms = next();
        assertEquals("all_send_sms", sms.getStringExtra("op"));
        ChooseContactActivity c = chooser(sms);
        assertEquals(4, c.adapter.getCount());
        // Ticks rows 0 and 1 (Lisa, 李四). The tab turns the result into one SMS intent whose
        // address joins their numbers with ';' in that order.
        tabResult(choose(c, 0, 1));
        assertEquals("15000000003;13900000002", next().getStringExtra("address"));

        // Delete 张三.
        openMenu().performItemClick(null, 2, 2);
        Intent delete = next();
        // Chooser position 3 is 张三; the tab deletes him from the provider and reloads its list.
        tabResult(choose(chooser(delete), 3));
        settle();
        // Counts the rows left in the provider's data table for that name.
        assertEquals(0, phone.count("select count(*) from data where display_name='张三'"));
        assertEquals("[Lisa, 李四, 王五]", shown());

        // Invite the contacts who have no account (not 李四), with the invitation text.
        openMenu().performItemClick(null, 3, 3);
        Intent invite = next();
        c = chooser(invite);
        // Only contacts without a tb_user match are offered for an invitation.
        assertEquals("[Lisa, 王五]", shown(c));
        // Select-all, then confirming with no further ticks, sends both numbers.
        c.allChooseButton.performClick();
        tabResult(choose(c));
        Intent text = next();
        assertEquals("15000000003;13700000004", text.getStringExtra("address"));
        assertTrue(text.getStringExtra("sms_body").contains("邀请您使用"));

        openMenu().performItemClick(null, 4, 4);
        assertEquals(ManageZuActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void detailShowsCardPhonesAndGroupsAndActs() throws InterruptedException {
        String work = group("同事");
        String family = group("家人");
        // 李四 starts in 同事 only; the group chooser later adds 家人.
        ContactDao.addToGroup(app, li, work);
        openTab();
        row(1).findViewById(R.id.contact_listview_item_Button_contact_detail).performClick();
        PersionContactDetailActivity d = Robolectric.buildActivity(PersionContactDetailActivity.class, next()).setup().get();
        // The detail screen loads off the main thread; three children are expected, with the phone
        // row first and the group row last.
        App.waitUntil(() -> d.phoneAndGroupLayout.getChildCount() == 3);
        assertEquals("李四", d.nameView.getText().toString());
        // A contact with an account gets the sweet card with the IM entry shown; one without an
        // account gets loser, as the last part checks.
        assertEquals("sweet", d.cardStyle);
        assertEquals(View.VISIBLE, d.imChatLayout.getVisibility());

        LinearLayout phoneRow = (LinearLayout) d.phoneAndGroupLayout.getChildAt(0);
        assertEquals("13900000002", text(phoneRow, R.id.persion_contact_phone_item_TextView_info));
        View number = phoneRow.findViewById(R.id.persion_contact_phone_item_LinearLayout_phone_bg);
        number.performClick();
        assertEquals("tel:13900000002", next().getDataString());
        // A long press on the number opens a list dialog whose first item copies the number to the
        // clipboard.
        number.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("13900000002", ((ClipboardManager) app.getSystemService("clipboard")).getText().toString());
        phoneRow.findViewById(R.id.persion_contact_phone_item_Button_sms).performClick();
        assertEquals("13900000002", next().getStringExtra("address"));
        d.findViewById(R.id.btn_edit).performClick();
        assertEquals(Intent.ACTION_EDIT, next().getAction());
        d.imChatLayout.performClick();
        assertEquals("7", next().getStringExtra("friendId"));

        // Groups: add 家人 in the group chooser.
        View groupRow = d.phoneAndGroupLayout.getChildAt(2);
        assertEquals("同事", text(groupRow, R.id.persion_contact_group_item_TextView_info));
        groupRow.performClick();
        Intent pick = next();
        ChooseContactZuActivity z = Robolectric.buildActivity(ChooseContactZuActivity.class, pick).setup().get();
        settle();
        // The group chooser lists both groups, and clicking position 1 (家人) ticks it alongside 同事.
        assertEquals(2, z.adapter.getCount());
        z.adapter.getView(1, null, null).performClick();
        z.sureButton.performClick();
        // The chooser's result goes back to the detail screen under the original request intent
        // and code 1. The membership update runs in the background, hence the wait.
        shadowOf(d).receiveResult(pick, 1, shadowOf(z).getResultIntent());
        App.waitUntil(() -> ContactDao.getGroups(app, li).size() == 2);
        // 家人 comes second in 李四's group list, after 同事.
        assertEquals(family, ContactDao.getGroups(app, li).get(1).get("group_id"));

        // Opened by mobile from elsewhere ("no_eidt"): 张三 has no account, so the card invites.
        Intent byMobile = new Intent(app, PersionContactDetailActivity.class).putExtra("assignment", "no_eidt")
                .putExtra("mobile", "13800000001");
        // Found by mobile rather than by contact id; with assignment no_eidt the edit button is
        // made invisible.
        PersionContactDetailActivity z3 = Robolectric.buildActivity(PersionContactDetailActivity.class, byMobile).setup().get();
        App.waitUntil(() -> "loser".equals(z3.cardStyle));
        assertEquals(View.INVISIBLE, z3.findViewById(R.id.btn_edit).getVisibility());
        // For a contact without an account, the friend button sends an invitation SMS to that
        // number.
        z3.friendButton.performClick();
        Intent invite = next();
        assertEquals("13800000001", invite.getStringExtra("address"));
        assertTrue(invite.getStringExtra("sms_body").contains("邀请您使用"));
    }

    @Test
    public void chooserListsPerOpSelectsSearchesAndRefusesEmpty() throws InterruptedException {
        String work = group("同事");
        ContactDao.addToGroup(app, zhang, work);
        // A contact whose only number is a landline, sorted last because ZUOJI follows ZHANGSAN.
        phone.addContact("座机", "010-5555");
        // Expected lists per op: add_zu_lxr shows non-members, remove_zu_lxr and zu_send_sms only
        // the member, and del_lxr everyone. send_invite shows everyone without an account, and
        // import_group_card leaves out 座机.
        String[][] ops = { { "add_zu_lxr", "[Lisa, 李四, 王五, 座机]" }, { "remove_zu_lxr", "[张三]" },
                { "zu_send_sms", "[张三]" }, { "del_lxr", "[Lisa, 李四, 王五, 张三, 座机]" },
                { "send_invite", "[Lisa, 王五, 张三, 座机]" }, { "import_group_card", "[Lisa, 李四, 王五, 张三]" } };
        for (String[] op : ops) {
            Intent i = new Intent(app, ChooseContactActivity.class).putExtra("op", op[0]).putExtra("zu_id", work);
            assertEquals(op[0], op[1], shown(chooser(i)));
        }

        ChooseContactActivity c = chooser(new Intent(app, ChooseContactActivity.class).putExtra("op", "del_lxr"));
        // Confirming with nothing ticked raises the alert below instead of returning a result.
        c.sureButton.performClick();
        assertEquals("请选择联系人。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Z still maps to 3, because 张三 at 3 comes before 座机 at 4.
        assertEquals(Integer.valueOf(3), c.letterIndexMap.get("Z"));
        float y = c.letterNavigator.getHeight() * 26.5f / 27;
        c.letterNavigator.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("Z", c.overlayView.getText().toString());
        // Select-all ticks all five rows and the confirm label counts them; the button is pressed
        // again before the search.
        c.allChooseButton.performClick();
        settle();
        assertEquals("确定（5）", c.sureButton.getText().toString());
        c.allChooseButton.performClick();
        c.searchEditText.setText("zs");
        settle();
        assertEquals("[张三]", shown(c));
        Intent result = choose(c, 0);
        assertEquals("del_lxr", result.getStringExtra("op"));
        // The result carries the op back, and the ticked rows as a serialized list of maps whose
        // id is the contact id.
        assertEquals(zhang, ((ArrayList<HashMap<String, String>>) result.getSerializableExtra("lxr")).get(0).get("id"));
    }

    @Test
    public void manageGroupsAddsRemovesRenamesDeletesAndCreates() throws InterruptedException {
        String work = group("同事");
        openTab();
        // Menu item 4 opens ManageZuActivity.
        openMenu().performItemClick(null, 4, 4);
        ManageZuActivity m = Robolectric.buildActivity(ManageZuActivity.class, next()).setup().get();
        settle();
        assertEquals(1, m.adapter.getCount());
        // Clicking a group's info area expands it, which a freshly built row then shows.
        m.adapter.getView(0, null, null).findViewById(R.id.manage_group_zu_item_LinearLayout_info).performClick();
        View row = m.adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.manage_group_zu_item_LinearLayout_body).getVisibility());

        row.findViewById(R.id.btn_add).performClick();
        Intent add = next();
        ChooseContactActivity c = chooser(add);
        // Under add_zu_lxr the empty group offers all four contacts, so position 3 is 张三.
        shadowOf(m).receiveResult(add, 1, choose(c, 3));
        settle();
        assertEquals("[张三]", ContactRulesTest.names(ContactDao.loadGroupContacts(app, work)).toString());

        row.findViewById(R.id.btn_remove).performClick();
        Intent remove = next();
        c = chooser(remove);
        assertEquals("[张三]", shown(c));
        shadowOf(m).receiveResult(remove, 1, choose(c, 0));
        settle();
        assertEquals(0, ContactDao.loadGroupContacts(app, work).size());

        // Edit renames the group through the input dialog.
        row.findViewById(R.id.btn_edit).performClick();
        inputDialog("朋友");
        assertEquals("朋友", text(m.adapter.getView(0, null, null), R.id.manage_group_zu_item_TextView_info));

        m.adapter.getView(0, null, null).findViewById(R.id.btn_del).performClick();
        // Deleting asks for confirmation, and the positive button removes the group.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, m.adapter.getCount());

        ((View) m.findViewById(R.id.common_1_item_TextView_info).getParent()).performClick();
        // The header item opens the new-group dialog; with the only group deleted, 家人 is the first
        // one listed.
        inputDialog("家人");
        assertEquals("家人", ContactDao.loadGroups(app).get(0).get("group_name"));
    }

    @Test
    public void backupNoticeOpensBackupScreen() throws InterruptedException {
        // Setting p_bk_prompt to 1 turns on the backup notice in the tab.
        app.getSharedPreferences("cardbook2_prarm_file", 0).edit().putInt("p_bk_prompt", 1).commit();
        openTab();
        TextView notice = (TextView) tab.findViewById(R.id.tv_scroll_ad);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(notice.getText().toString().contains("请及时备份"));
        notice.performClick();
        assertEquals(TxlBackActivity.class.getName(), next().getComponent().getClassName());
        // Setting the flag back to 0 hides the notice once the looper runs, without reopening the
        // tab.
        app.getSharedPreferences("cardbook2_prarm_file", 0).edit().putInt("p_bk_prompt", 0).commit();
        settle();
        assertEquals(View.GONE, notice.getVisibility());
    }
}
