package com.brarodex.contacts.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;

import app.net.codec.Dict;
import app.net.codec.RpcClient;

import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.RemoteDataUpdate;
import com.brarodex.txl.common.config.CardbookPrefs;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The background jobs against the stand-in backend: a push message, as the push service delivers
 * it (a broadcast with the JSON PushMessageHandler reads), turns into the fetch and a
 * notification; the backup service uploads the phone's contacts as vCards.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String savedServer;

    @Before
    public void startServer() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        StandInServer.start(port);
        savedServer = System.getProperty("rpc.server");
        System.setProperty("rpc.server", "http://127.0.0.1:" + port);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
        if (savedServer != null) {
            System.setProperty("rpc.server", savedServer);
        }
    }

    /** Registers and logs in through the procedures the register and login screens call; the saved user. */
    private ContactDetail signUp(String mobile, String name) throws Exception {
        RpcClient rpc = new RpcClient("http://rpc.example/comm");
        rpc.call("UserProc.registVerify", new Dict(new String[] { "ver", "mobile" }, new Object[] { 1, mobile }));
        rpc.call("SysProc.checkVerifyCode", new Dict(new String[] { "ver", "mobile", "verify_code" },
                new Object[] { 1, mobile, StandInServer.verifyCode(mobile) }));
        rpc.call("UserProc.regist", new Dict(new String[] { "ver", "mobile", "user_name", "pwd" },
                new Object[] { 1, mobile, name, "secret" }));
        Dict r = (Dict) rpc.call("UserProc.login", new Dict(new String[] { "ver", "mobile", "pwd", "session_id" },
                new Object[] { 1, mobile, "secret", "s" + mobile })).getData();
        ContactDetail user = new ContactDetail();
        user.setKind(r.getRequiredInt("user_id"));
        user.setText1("secret");
        user.setText2(mobile);
        user.setText3(name);
        user.setText21("s" + mobile);
        return user;
    }

    private void logIn(ContactDetail user) {
        CardbookPrefs.saveUserInfo(app, user);
        new PreferenceStore(app).putString("p_login", "1");
    }

    @Test
    public void aChatPushFetchesTheMessageAndNotifies() throws Exception {
        ContactDetail sender = signUp("13800000001", "张三");
        ContactDetail me = signUp("13800000002", "李四");
        // The sender writes from another phone.
        new RpcClient("http://comm.service.example/comm").call("MsgProc.sentImChat", new Dict(new String[] { "ver",
                "session_id", "user_id", "to_user", "chat_type", "chat_info", "chat_img", "chat_void" }, new Object[] { 1,
                sender.getText21(), sender.getKind(), me.getKind(), "text", "你好$:f012", "", "" }));
        logIn(me);

        Intent push = new Intent("com.baidu.android.pushservice.action.MESSAGE");
        push.putExtra("message_string", "{\"ACCEPT_ID\":\"" + me.getKind() + "\",\"QUEUE_TYPE\":\"IM_CHAT\","
                + "\"QUEUE_KEY\":\"你好$:f012\",\"USER_ID\":" + sender.getKind() + ",\"TO_USER_ID\":" + me.getKind() + "}");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("聊天消息", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("你好【表情】", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The fetch runs in the background: the message, the unread count, then the sender's card.
        DatabaseHelper db = new DatabaseHelper(app);
        String senderName = null;
        for (int i = 0; i < 100 && senderName == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            senderName = db.queryFirstValue("select user_name from tb_user where user_id=?",
                    new String[] { String.valueOf(sender.getKind()) });
        }
        assertEquals("张三", senderName);
        assertEquals("你好$:f012", db.queryFirstValue("select chat_info from tb_im_chat where chat_user=?",
                new String[] { String.valueOf(sender.getKind()) }));
        assertEquals(1, new PreferenceStore(app).getInt("p_im_chat_new"));
    }

    @Test
    public void theBackupServiceUploadsEveryContactAsAVCard() throws Exception {
        logIn(signUp("13800000003", "赵六"));
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);

        Robolectric.buildService(BackTxlService.class).create().startCommand(0, 1);
        for (int i = 0; i < 100 && BackTxlService.syncState != 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(new PreferenceStore(app).getLong("p_bk_date") > 0);

        // What the restore screen reads back from the server.
        ArrayList<String[]> backup = new ArrayList<String[]>();
        assertEquals("", RemoteDataUpdate.getBackupTxl(app, backup));
        assertEquals(1, backup.size());
        assertEquals("王五", backup.get(0)[2]);
        assertTrue(backup.get(0)[3], backup.get(0)[3].contains("TEL;TYPE=2:13900000009"));
    }

    /** The phone's address book: one contact, 王五, with one mobile. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.getPath().startsWith("/contacts")) {
                c.addRow(row(projection, "_id", "1", "display_name", "王五"));
            } else if (uri.getPath().startsWith("/data")) {
                c.addRow(row(projection, "mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                        "data1", "王五"));
                c.addRow(row(projection, "mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                        "data1", "13900000009", "data2", "2"));
            }
            return c;
        }

        private static Object[] row(String[] projection, String... pairs) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                for (int j = 0; j < pairs.length; j += 2) {
                    if (pairs[j].equals(projection[i])) {
                        row[i] = pairs[j + 1];
                    }
                }
            }
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
