/*
 * Exercises the group and one-to-one chat screens end to end. The Robolectric device runs the app
 * logged in, while Peer objects act as other users who call the server directly through App.rpc
 * with their own session. Each test builds peers and groups over RPC, opens a chat screen from the
 * launcher or by intent, acts on views, and then waits with App.waitUntil for replies to land in
 * the screen's lists, the local database or the server. MediaScanner answers the media store for
 * camera and gallery results. settle after each test and stopServer after the class keep one
 * test's work out of the next.
 */
package com.brarodex.txl.activity.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.net.codec.Dict;

import com.brarodex.a.framework.widget.listview.PullRefreshListView;
import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.quanquan.R;
import com.brarodex.txl.activity.groupcontact.GroupContactDetailActivity;
import com.brarodex.txl.activity.groupcontact.MemberCardExtra;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.EmojiUtils;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

import testutil.App;

/**
 * The chat jobs against the stand-in server, from the launcher: the signed-in user's phone is
 * this Robolectric device; the other chat partner is a second user on another phone, which talks
 * to the server directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    /** None of a test's work may land in the next one. */
    @After
    public void settle() throws Exception {
        App.settle();
    }

    /**
     * Shared by all tests and never reset during the run, so every Peer created gets a different
     * mobile.
     */
    private static int nextMobile = 0;

    @Before
    public void setUp() throws Exception {
        App.startServer();
        // Set before each test because Robolectric resets shadow state between tests.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** A user on another phone, registered and logged in there. */
    static final class Peer {
        /**
         * The mobile is 1390000 plus a four-digit counter, so the third Peer gets 13900000003.
         * Past 9999 the number would grow a digit.
         */
        final String mobile = "1390000" + String.format("%04d", ++nextMobile);
        final Dict login;
        final int id;

        Peer(String name) throws Exception {
            // The login reply holds the user_id and session_id that call sends with every request.
            login = App.otherUser(mobile, "pw", name);
            id = login.getRequiredInt("user_id");
        }

        Dict call(String proc, Object... kv) throws Exception {
            // Prepends ver 1, the user id and the session id to the caller's key/value pairs. For
            // example, call("MsgProc.getChat", "group_id", 5) sends ver, 1, user_id, id,
            // session_id, the session, group_id, 5.
            Object[] args = new Object[kv.length + 6];
            System.arraycopy(new Object[] { "ver", 1, "user_id", id, "session_id", login.get("session_id") }, 0, args, 0, 6);
            System.arraycopy(kv, 0, args, 6, kv.length);
            return App.rpc(proc, args);
        }

        /** The one group this user made, with member joined (apply, then the owner accepts). */
        int groupWith(Peer member) throws Exception {
            // Reading the group id from getGroup's first row assumes this user owns no other
            // group.
            call("GroupProc.createGroup", "group_name", "G" + mobile, "group_desc", "", "group_type", "1");
            String row = call("GroupProc.getGroup").getString("group", "");
            // The reply is text whose first comma-separated field, with quotes stripped, is the
            // group id. A row starting with "12" in quotes followed by a comma gives 12.
            int gid = Integer.parseInt(row.substring(0, row.indexOf(',')).replace("\"", ""));
            member.call("GroupProc.applyGroup", "group_id", gid, "desc", "");
            // The owner reads its apply notices and accepts the first one, whose id is parsed the
            // same way. This assumes the member's application is that first notice.
            String notes = call("MsgProc.getApplyNotice", "notice_id", 0).getString("notice_msg", "");
            call("MsgProc.dealApplyNotice", "notice_id", Integer.parseInt(notes.substring(0, notes.indexOf(','))
                    .replace("\"", "")), "notice_verify", "YES");
            return gid;
        }
    }

    /** The phone's media store: scans the camera's file:// output, and finds a picked picture's file. */
    public static final class MediaScanner extends ContentProvider {
        /**
         * The path that query returns for a picked picture. A test sets it before delivering the
         * gallery result.
         */
        static String picked;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Whatever URI is queried, the single row's DATA column gives the picked file's path,
            // which is how the gallery's content URI resolves to a file.
            MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            c.addRow(new Object[] { picked });
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static String writeJpeg(String path) throws Exception {
        FileOutputStream out = new FileOutputStream(path);
        // Compressing a blank 64 by 48 bitmap at quality 90 writes a small, valid JPEG. The path
        // is returned so the caller can assign it in one line.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return path;
    }

    /** App.waitUntil for conditions that ask the server. */
    static void await(Callable<Boolean> condition) throws Exception {
        // A Callable may throw checked exceptions that the waitUntil predicate cannot declare, so
        // they are wrapped in a RuntimeException.
        App.waitUntil(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** From the launcher, logged in: the groups tab, the one group, its chat button. */
    static ChatRoomActivity openGroupChat(Peer user, int gid) throws Exception {
        // Logs in through the launcher and takes the tab at index 2, which hosts the group list.
        HomePageActivity home = App.launchLoggedIn(user.mobile, "pw");
        Activity groups = App.tab(home, 2);
        ReflectionHelpers.setField(groups, "homePage", home); // tab hosting leaves getParent() unset here
        ListView rows = groups.findViewById(R.id.group_contact_homepage_ui_ListView_group_list);
        // Waits until the tab has loaded exactly one group, the one this user made, before
        // clicking.
        App.waitUntil(() -> ReflectionHelpers.<java.util.List<?>>getField(groups, "groupList").size() == 1);
        // The test takes adapter position 1 as the single group's row.
        rows.getAdapter().getView(1, null, rows).performClick();
        // The member list opens inside the home page's local activity manager, so it is read from
        // there.
        Activity list = home.getLocalActivityManager().getCurrentActivity();
        // The chat button is used only after two cards, the owner's and the member's, are stored
        // for this group.
        App.waitUntil(() -> chatRows("tb_group_card WHERE group_id=?", "" + gid) == 2);
        list.findViewById(R.id.group_contact_list_ui_Button_chat).performClick();
        return App.open(list, ChatRoomActivity.class);
    }

    /** Drags the list up past its footer and lets go, as a user pulls for new messages. */
    static void pullUp(PullRefreshListView list) {
        // All events share one start time, and the move and up events carry later times so the
        // list sees a real drag.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400, moves to 390 and then to 150, a 250-pixel upward drag,
        // which the test relies on to get past the footer.
        int[] ys = { 400, 390, 150 };
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        // Lifting at the last y releases the pull, which starts the refresh.
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    /**
     * Returns true when any row's chat_info equals text exactly; rows without that key never
     * match.
     */
    static boolean hasText(java.util.List<java.util.Map<String, String>> rows, String text) {
        for (java.util.Map<String, String> row : rows) {
            if (text.equals(row.get("chat_info"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * sqlCondition is pasted after SELECT * FROM, so it must hold the table and a WHERE with one ?
     * bound to arg, such as "tb_user WHERE user_id=?".
     */
    static int chatRows(String sqlCondition, String arg) {
        return new DatabaseHelper(context()).queryRecords("SELECT * FROM " + sqlCondition, new String[] { arg }).size();
    }

    @Test
    public void groupChat_membersExchangeTextEmojiAndPictureThenClear() throws Exception {
        Peer owner = new Peer("甲");
        final Peer member = new Peer("乙");
        int gid = owner.groupWith(member);
        // The member sends before the owner opens the chat, so the message reaches the screen only
        // through the pull. $:f002 is a face code.
        member.call("MsgProc.sentChat", "group_id", gid, "chat_type", "1", "chat_info", "你好$:f002",
                "chat_img", "", "chat_void", "");
        final ChatRoomActivity chat = openGroupChat(owner, gid);

        // Pull up: the member's message arrives, its face code shown as an image.
        pullUp(chat.messageListView);
        // Waits for the member's message to reach the screen's chat list after the pull.
        await(() -> hasText(chat.chatList, "你好$:f002"));
        // Position 0 is the member's message, the only one so far. getView builds a fresh row to
        // inspect.
        View row = chat.chatAdapter.getView(0, null, chat.messageListView);
        TextView other = (TextView) row.findViewById(R.id.tv_other_chat_text);
        // Exactly one ImageSpan shows the face code drawn as an image, while the text still holds
        // the code.
        assertEquals(1, ((Spanned) other.getText()).getSpans(0, other.length(), ImageSpan.class).length);

        // Long press copies the text.
        other.performLongClick();
        // A long press opens an item list whose item 0 copies, and the clipboard receives the raw
        // text with the face code.
        AlertDialog items = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(items).clickOnItem(0);
        assertEquals("你好$:f002", ((ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // The sender's avatar opens the member card.
        shadowOf(chat).clearNextStartedActivities();
        // Earlier started activities are cleared first so that the next one read belongs to the
        // avatar click.
        row.findViewById(R.id.iv_other_user_photo).performClick();
        Intent card = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupContactDetailActivity.class.getName(), card.getComponent().getClassName());
        // The card is addressed by the cardId extra, which must be present.
        assertNotNull(card.getStringExtra(MemberCardExtra.cardId.toString()));

        // Text plus a face from the face panel, sent and shown back after the refresh.
        chat.messageInput.setText("好的");
        // The text is typed first, then the face panel appends a face to it.
        chat.findViewById(R.id.iv_face_expression).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The face panel is a popup window, so its grid is found in the latest popup's content
        // view.
        GridView faces = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.face_ui_GridView_face);
        // The face at position 1 appends $:f001, turning 好的 into 好的$:f001. That is eight
        // characters, with one ImageSpan over the code.
        faces.performItemClick(faces.getChildAt(1), 1, 1);
        assertEquals("好的$:f001", chat.messageInput.getText().toString());
        assertEquals(1, chat.messageInput.getText().getSpans(0, 8, ImageSpan.class).length);
        chat.findViewById(R.id.btn_send_msg).performClick();
        await(() -> hasText(chat.chatList, "好的$:f001"));
        // The member's own read of the group chat shows the text reached the server, not just the
        // local list.
        assertTrue(member.call("MsgProc.getChat", "chat_id", 0, "group_id", gid).getString("chat_msg", "")
                .contains("好的$:f001"));

        // A picture from the camera: uploaded, then sent as a type-2 message naming the file.
        chat.findViewById(R.id.iv_extensions_fn).performClick();
        // The plus button shows the extension bar that holds the camera and picture items.
        assertEquals(View.VISIBLE, chat.plusBar.getVisibility());
        // Registered under the media authority before the camera result arrives, so the screen's
        // media store calls land in MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        chat.findViewById(R.id.message_plus_layout_camera).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Writing a JPEG at the path the screen gave the camera plays the part of the photo taken.
        writeJpeg(chat.imagePath);
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        // The picture message shows as [图片] in the list, while the server's copy names the
        // uploaded file.
        await(() -> hasText(chat.chatList, "[图片]"));
        String sent = member.call("MsgProc.getChat", "chat_id", 0, "group_id", gid).getString("chat_msg", "");
        assertTrue(sent.contains(chat.imageFileName));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(System.getProperty("rpc.server", "http://127.0.0.1:8990") + "/upload/"
                + chat.imageFileName).openConnection()).getResponseCode());

        // Clearing the history after the confirmation empties the list and the stored rows.
        chat.findViewById(R.id.btn_refresh).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clearing happens only through the confirmation dialog's positive button, and idling lets
        // it finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, chat.chatList.size());
        assertEquals(0, chatRows("tb_group_chat WHERE group_id=?", "" + gid));

        // The owner always sees the notice bar and edits the notice there.
        assertEquals(View.VISIBLE, chat.scrollAdText.getVisibility());
        // The owner sees the notice bar even when no notice is set, and clicking it opens an
        // editor.
        chat.scrollAdText.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit)).setText("明天开会");
        edit.findViewById(R.id.sure).performClick();
        // Saving from the editor sends the notice, which the member then reads back from the
        // server.
        await(() -> "明天开会".equals(member.call("MsgProc.getGroupNotice", "group_id", gid).getString("group_notice", "")));
    }

    @Test
    public void groupNotice_memberReadsTheOwnersNotice() throws Exception {
        Peer owner = new Peer("甲"), member = new Peer("乙");
        int gid = owner.groupWith(member);
        // The owner posts a notice before the member opens the chat, so the screen fetches it on
        // opening.
        owner.call("MsgProc.sendGroupNotice", "group_id", gid, "group_notice", "周五聚餐");
        final ChatRoomActivity chat = openGroupChat(member, gid);
        await(() -> chat.scrollAdText.getVisibility() == View.VISIBLE);
        assertTrue(chat.scrollAdText.getText().toString().contains("周五聚餐"));
        chat.scrollAdText.performClick();
        Dialog read = ShadowDialog.getLatestDialog();
        assertEquals("周五聚餐", ((TextView) read.findViewById(R.id.text)).getText().toString());
        // The member gets a read-only dialog: it has a text view but no edit field.
        assertFalse(read.findViewById(R.id.edit) != null);
    }

    @Test
    public void oneToOneChat_exchangesMessagesAndMarksThemReadOnLeaving() throws Exception {
        Peer me = new Peer("甲"), friend = new Peer("乙");
        // A message from the friend waits on the server before this phone's user opens the chat.
        friend.call("MsgProc.sentImChat", "to_user", me.id, "chat_type", "1", "chat_info", "在吗", "chat_img", "",
                "chat_void", "");
        App.launchLoggedIn(me.mobile, "pw");
        // The friend is named by id through the FriendKey.friendId extra.
        Intent it = new Intent(context(), ChatRoomForOneContactActivity.class);
        it.putExtra(FriendKey.friendId.toString(), "" + friend.id);
        // setup runs the activity through create, start and resume. The controller is kept so the
        // test can pause and resume the screen later.
        final org.robolectric.android.controller.ActivityController<ChatRoomForOneContactActivity> controller =
                Robolectric.buildActivity(ChatRoomForOneContactActivity.class, it).setup();
        final ChatRoomForOneContactActivity chat = controller.get();

        // The friend's card is fetched, since the device did not know the friend yet.
        await(() -> chatRows("tb_user WHERE user_id=?", "" + friend.id) == 1);
        // The friend's row in tb_user appears only once the screen has fetched the friend's card,
        // and then the pull brings in the waiting message.
        pullUp(chat.messageList);
        await(() -> hasText(chat.chatMessages, "在吗"));

        chat.messageInput.setText("在的");
        chat.findViewById(R.id.btn_send_msg).performClick();
        await(() -> hasText(chat.chatMessages, "在的"));
        // The friend's own read of one-to-one chats shows the reply reached the server.
        assertTrue(friend.call("MsgProc.getImChat").getString("chat_msg", "").contains("在的"));

        // The face button opens the face panel here too; the plus bar's picture item opens the gallery.
        chat.findViewById(R.id.iv_face_expression).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        chat.findViewById(R.id.iv_extensions_fn).performClick();
        // The picture item starts a pick for a result. The reply is a content URI that
        // MediaScanner's query resolves to a file.
        chat.findViewById(R.id.message_plus_layout_picture).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picked file is written, and its path set, before the provider is registered and the
        // result delivered.
        MediaScanner.picked = writeJpeg(context().getCacheDir() + "/picked.jpg");
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        await(() -> hasText(chat.chatMessages, "[图片]"));
        // The server's message names outputImagePath, the file the screen produced from the picked
        // picture.
        assertTrue(friend.call("MsgProc.getImChat").getString("chat_msg", "").contains(chat.outputImagePath));

        // Pausing the screen marks the friend's messages as read, leaving no row of theirs with
        // is_read NULL.
        controller.pause();
        assertEquals(0, new DatabaseHelper(context()).queryRecords(
                "SELECT * FROM tb_im_chat WHERE chat_user=? AND is_read ISNULL", new String[] { "" + friend.id }).size());

        // More than 50 messages that came while the screen was away are all shown on return.
        for (int i = 0; i < 51; i++) {
            friend.call("MsgProc.sentImChat", "to_user", me.id, "chat_type", "1", "chat_info", "第" + i + "条",
                    "chat_img", "", "chat_void", "");
        }
        controller.resume();
        pullUp(chat.messageList);
        // After the resume and a pull, both the newest and the oldest message are shown.
        await(() -> hasText(chat.chatMessages, "第50条"));
        assertTrue(hasText(chat.chatMessages, "第0条"));
    }

    @Test
    public void imageBrowser_opensOnThePictureTapped() throws Exception {
        Peer owner = new Peer("甲"), member = new Peer("乙");
        int gid = owner.groupWith(member);
        for (String name : new String[] { "a.jpg", "b.jpg" }) {
            // Both pictures are uploaded first so that each chat_img name refers to a stored file,
            // and the messages are sent as type 2.
            member.call("SysProc.uploadFile", "type", "chat_img", "file_name", name, "bytes", new byte[] { 1, 2 });
            member.call("MsgProc.sentChat", "group_id", gid, "chat_type", "2", "chat_info", "[图片]", "chat_img", name,
                    "chat_void", "");
        }
        final ChatRoomActivity chat = openGroupChat(owner, gid);
        pullUp(chat.messageListView);
        // Two rows means both picture messages arrived.
        await(() -> chat.chatList.size() == 2);

        // The second row is a received message, and its image view sits inside the receiver's
        // message container.
        View second = chat.chatAdapter.getView(1, null, chat.messageListView);
        ((View) second.findViewById(R.id.receiver_message_layout_messagecontainer))
                .findViewById(R.id.message_iv_msgimage).performClick();
        Intent browse = shadowOf(chat).getNextStartedActivity();
        // The browser is built from the started intent, which opens on the tapped picture.
        ChatImageBrowserActivity browser = Robolectric.buildActivity(ChatImageBrowserActivity.class, browse).setup().get();
        // The tapped picture, index 1, is current and titled 2/2. Paging to index 0 changes the
        // title to 1/2.
        assertEquals(1, browser.viewPager.getCurrentItem());
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.tv_title)).getText().toString());
        browser.viewPager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) browser.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void rules_facesCursorAndPictureUpload() throws Exception {
        // "$:fNNN" becomes an image when NNN names a face, and stays text otherwise.
        Spanned s = EmojiUtils.replaceEmoji(context(), "a$:f003b$:f999");
        // Only $:f003 becomes an image, covering indices 1 to 7, the six characters after "a".
        // $:f999 names no face and stays text.
        ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, s.getSpanStart(spans[0]));
        assertEquals(7, s.getSpanEnd(spans[0]));

        Peer owner = new Peer("甲"), member = new Peer("乙");
        int gid = owner.groupWith(member);
        ChatRoomActivity chat = openGroupChat(owner, gid);

        // The history cursor takes only rows newer than the newest one shown.
        DatabaseHelper db = new DatabaseHelper(context());
        // Rows are written straight into the local table with chat_type '1', bypassing the server.
        String insert = "INSERT INTO tb_group_chat (chat_id,group_id,chat_info,user_id,chat_type) VALUES (?,?,?,?,'1')";
        db.execSqlWithArgs(insert, new Object[] { "50", "" + gid, "m50", "" + member.id });
        // The first load shows m50 as the newest row.
        chat.loadChatHistory();
        db.execSqlWithArgs(insert, new Object[] { "40", "" + gid, "m40", "" + member.id });
        db.execSqlWithArgs(insert, new Object[] { "60", "" + gid, "m60", "" + member.id });
        // m40 is older than the shown 50 and m60 is newer, so this load adds only m60, leaving the
        // list as m50 then m60.
        chat.loadChatHistory();
        assertEquals(2, chat.chatList.size());
        assertEquals("m60", chat.chatList.get(1).get("chat_info"));

        // A picture whose upload fails is not sent.
        ChatRoomActivity.startSendTask(chat, "/no/such/picture.jpg");
        // A path with no file makes the upload fail, so the screen shows the failure toast and the
        // server never receives a [图片] message.
        await(() -> "图片发送失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(member.call("MsgProc.getChat", "chat_id", 0, "group_id", gid).getString("chat_msg", "")
                .contains("[图片]"));
    }
}
