/*
 * Drives the news tab of the home screen under Robolectric against a local RPC server started once
 * for the class. Each test first seeds server state with rpc calls made as users that
 * App.otherUser creates. It then logs in through HomePageActivity, takes tab 3 and waits until the
 * list adapter reaches an expected row count. The first test follows a group application and a
 * pushed chat into counted rows, accepts the application in PendingItemsActivity and clears the
 * list; the second opens the team notices and deletes the only one. row and count find rows by
 * binding every adapter position, and concat builds rpc argument arrays.
 */
package com.brarodex.txl.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.App.rpc;
import static testutil.App.waitUntil;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.net.codec.Dict;

import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.DatabaseHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import testutil.App;

/** The news tab, logged in, after another user applies to my group and writes to me. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    /** None of a test's work may land in the next one. */
    @After
    public void settle() throws Exception {
        App.settle();
    }

    /**
     * Runs once before any test of the class, so every rpc and login below finds the server
     * already listening.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        App.startServer();
    }

    /**
     * Runs once after the last test of the class, after each test's settle.
     */
    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The row of the list whose title is this, bound to a fresh view. */
    private static View row(ListView list, int titleId, String title) {
        // Passes a null convertView, so each position is bound into a new view and no earlier
        // row's text can linger. The first row whose title matches is returned, which means
        // duplicate titles yield the first one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            // titleId must name a TextView in every row layout, or the cast or findViewById fails.
            if (title.equals(((TextView) v.findViewById(titleId)).getText().toString())) {
                return v;
            }
        }
        // Throwing here fails the calling test at the point of lookup, so a bare call to row works
        // as an assertion that the row exists.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void rowsWithCountsThenThePendingItemIsAcceptedAndCleared() throws Exception {
        Dict me = App.otherUser("13800000001", "pw1234", "我");
        // Key/value pairs alternate, so the session fields of "me" lead every call made as this
        // user.
        Object[] asMe = {"ver", 1, "user_id", me.get("user_id"), "session_id", me.get("session_id")};
        rpc("GroupProc.createGroup", concat(asMe, "group_name", "同学会", "group_type", "同学录", "group_desc", ""));
        Dict wang = App.otherUser("13800000002", "pw5678", "小王");
        Object[] asWang = {"ver", 1, "user_id", wang.get("user_id"), "session_id", wang.get("session_id")};
        // The "group" field is a comma-separated string, and its first field is taken as the id of
        // the group just created.
        String groupId = ((String) rpc("GroupProc.queryGroup", concat(asMe, "key", "同学会")).get("group")).split(",")[0];
        // Wang's application is the pending item that the list later counts as "1".
        rpc("GroupProc.applyGroup", concat(asWang, "group_id", Integer.valueOf(groupId), "desc", ""));

        // The chat is sent before the login, so it exists on the server when the first sync runs.
        rpc("MsgProc.sentImChat", concat(asWang, "to_user", me.get("user_id"), "chat_info", "你好", "chat_type", "text"));
        HomePageActivity home = App.launchLoggedIn("13800000001", "pw1234");
        App.runServices();
        App.settle();
        // Tab index 3 holds the news activity.
        NewsHomePageActivity news = (NewsHomePageActivity) App.tab(home, 3);
        ListView list = (ListView) news.findViewById(R.id.news_homepage_ui_ListView_news_sort);
        // Before the push there are three rows: the group, the welcome notice and the application.
        // The conversation row is not yet present.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // Wang's message arrives as the push service delivers it, after the sync that drops strangers' chats,
        // while the list is open: the list shows it without a reload of its own.
        home.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string",
                "{\"ACCEPT_ID\":\"" + me.get("user_id") + "\",\"QUEUE_TYPE\":\"IM_CHAT\",\"QUEUE_KEY\":\"你好\",\"USER_ID\":"
                + wang.get("user_id") + ",\"TO_USER_ID\":" + me.get("user_id") + "}"));
        // Waits for both conditions together: a fourth row appears, and the row titled
        // NOTICE_TYPE_TITLES[5] shows a count of "1" for the single pushed message.
        waitUntil(() -> list.getAdapter().getCount() == 4 && "1".equals(count(list, NewsDataLoader.NOTICE_TYPE_TITLES[5])));
        // My group, the conversation with Wang, the welcome notice and Wang's application, with counts.
        View pending = row(list, R.id.news_sort_item_TextView_title, NewsDataLoader.NOTICE_TYPE_TITLES[0]);
        // One application from Wang gives a count of "1".
        assertEquals("1", ((TextView) pending.findViewById(R.id.news_sort_item_TextView_action)).getText().toString());
        row(list, R.id.news_sort_item_TextView_title, NewsDataLoader.NOTICE_TYPE_TITLES[4]);
        row(list, R.id.news_sort_item_TextView_title, "同学会");

        // The click starts PendingItemsActivity, which App.open then returns.
        pending.performClick();
        PendingItemsActivity items = App.open(news, PendingItemsActivity.class);
        ListView itemList = (ListView) items.findViewById(R.id.news_ui_PullToRefreshListView);
        // The pull-to-refresh list wraps its rows in a HeaderViewListAdapter, so counts are taken
        // from the wrapped adapter and exclude header and footer views.
        ListAdapter rows = ((HeaderViewListAdapter) itemList.getAdapter()).getWrappedAdapter();
        waitUntil(() -> rows.getCount() == 1);
        View item = rows.getView(0, null, itemList);
        assertEquals("同意", ((TextView) item.findViewById(R.id.pending_items_item_Button_two)).getText().toString());
        item.findViewById(R.id.pending_items_item_Button_two).performClick();
        // Reads the local database through the items activity's context to see the stored status
        // change after the accept.
        DatabaseHelper db = new DatabaseHelper(items);
        // A notice_stutas of "2" in the first row marks the application as accepted.
        waitUntil(() -> "2".equals(db.queryFirstValue("select notice_stutas from tb_apply_notice", new String[0])));
        // Wang is now a member of my group.
        assertTrue(((String) rpc("GroupProc.getGroup", asWang).get("group")).contains("同学会"));

        // Clearing needs the confirmation dialog's positive button before the rows drop to zero.
        items.findViewById(R.id.btn_clear).performClick();
        App.waitForDialog("确定清空吗?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows.getCount() == 0);
    }

    @Test
    public void teamNoticesAreListedAndDeleted() throws Exception {
        // A new user with no group and no chats, so the news list should hold one row, the welcome
        // notice.
        App.otherUser("13800000003", "pw1234", "我");
        HomePageActivity home = App.launchLoggedIn("13800000003", "pw1234");
        App.runServices();
        NewsHomePageActivity news = (NewsHomePageActivity) App.tab(home, 3);
        ListView list = (ListView) news.findViewById(R.id.news_homepage_ui_ListView_news_sort);
        // loadData runs on every poll, so the list is rebuilt until the notice has arrived.
        waitUntil(() -> {
            news.loadData();
            return list.getAdapter().getCount() == 1;
        });
        row(list, R.id.news_sort_item_TextView_title, NewsDataLoader.NOTICE_TYPE_TITLES[4]).performClick();
        CardBookTeamNewsActivity team = App.open(news, CardBookTeamNewsActivity.class);
        ListView teamList = (ListView) team.findViewById(R.id.news_ui_PullToRefreshListView);
        ListAdapter rows = ((HeaderViewListAdapter) teamList.getAdapter()).getWrappedAdapter();
        waitUntil(() -> rows.getCount() == 1);
        View notice = rows.getView(0, null, teamList);
        assertTrue(((TextView) notice.findViewById(R.id.cardbook_news_item_TextView_info)).getText().toString().contains("欢迎"));
        // The long click goes to the row's clickable layout, which opens the delete confirmation.
        notice.findViewById(R.id.LinearLayout_click).performLongClick();
        App.waitForDialog("确定删除本消息吗?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows.getCount() == 0);
    }

    /** The unread count shown on the row with this title, or null when there is no such row. */
    private static String count(ListView list, String title) {
        // Performs the same scan as row but with fixed ids. It returns null instead of throwing,
        // so it can be polled inside waitUntil before the row exists.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) v.findViewById(R.id.news_sort_item_TextView_title)).getText().toString())) {
                return ((TextView) v.findViewById(R.id.news_sort_item_TextView_action)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Places a's elements first, then b's. For example, asMe (6 elements) plus two key/value pairs
     * gives a 10-element array with keys and values still alternating.
     */
    private static Object[] concat(Object[] a, Object... b) {
        Object[] all = new Object[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
