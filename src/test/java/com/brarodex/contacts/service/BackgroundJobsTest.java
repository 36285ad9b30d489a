/*
 * Drives the app's background jobs end to end against StandInServer, with Robolectric as the
 * device. Each test starts the server on a free port and points the rpc.server system property at
 * it. signUp registers and logs in a user over RPC, and logIn stores that user in the app's
 * preferences so the services act as them. The tests then send broadcasts or start services and
 * poll, using sleeps and main-looper idling, until the background work shows up in the local
 * database, preferences, notifications or windows. The nested PhoneContacts provider serves a
 * mutable list of people as the phone's address book for the backup test.
 */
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
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.net.codec.Dict;
import app.net.codec.RpcClient;

import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.quanquan.R;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.StandInServer;

/**
 * The background jobs against the stand-in backend: a push message, as the push service delivers
 * it (a broadcast with the JSON PushMessageHandler reads), turns into the fetch and a
 * notification; the backup service uploads the phone's contacts as vCards and the check later
 * uploads what changed; a call to a known number shows the caller's card.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * The one application whose database and preferences the helpers, services and assertions all
     * share.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String savedServer;

    @Before
    public void startServer() throws Exception {
        // Binding port 0 asks the OS for a free port. The socket is then closed so that the server
        // can bind that port itself.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        StandInServer.start(port);
        // The previous value is kept so that stopServer can put it back after the test.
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
        // The four calls follow the app's sign-up order: request a code, verify it with the code
        // the server issued for this mobile, register, then log in.
        rpc.call("UserProc.registVerify", new Dict(new String[] { "ver", "mobile" }, new Object[] { 1, mobile }));
        rpc.call("SysProc.checkVerifyCode", new Dict(new String[] { "ver", "mobile", "verify_code" },
                new Object[] { 1, mobile, StandInServer.verifyCode(mobile) }));
        rpc.call("UserProc.regist", new Dict(new String[] { "ver", "mobile", "user_name", "pwd" },
                new Object[] { 1, mobile, name, "secret" }));
        // The data of the login reply carries the new user_id, which is used below as the user's
        // kind.
        Dict r = (Dict) rpc.call("UserProc.login", new Dict(new String[] { "ver", "mobile", "pwd", "session_id" },
                new Object[] { 1, mobile, "secret", "s" + mobile })).getData();
        // Fills a ContactDetail in the shape that CardbookPrefs.saveUserInfo stores. kind holds
        // the user id, text1 the password, text2 the mobile, text3 the name, and text21 the
        // session id, which is "s" plus the mobile as sent at login.
        ContactDetail user = new ContactDetail();
        user.setKind(r.getRequiredInt("user_id"));
        user.setText1("secret");
        user.setText2(mobile);
        user.setText3(name);
        user.setText21("s" + mobile);
        return user;
    }

    private void logIn(ContactDetail user) {
        // Saving the user and setting p_login to "1" together mark the app as logged in for the
        // services and receivers under test.
        CardbookPrefs.saveUserInfo(app, user);
        new PreferenceStore(app).putString("p_login", "1");
    }

    @Test
    public void aChatPushFetchesTheMessageAndNotifies() throws Exception {
        // Two accounts are created, and the sender writes to me from another phone, so the server
        // holds a chat waiting for me.
        ContactDetail sender = signUp("13800000001", "张三");
        ContactDetail me = signUp("13800000002", "李四");
        // The sender writes from another phone.
        new RpcClient("http://comm.service.example/comm").call("MsgProc.sentImChat", new Dict(new String[] { "ver",
                "session_id", "user_id", "to_user", "chat_type", "chat_info", "chat_img", "chat_void" }, new Object[] { 1,
                sender.getText21(), sender.getKind(), me.getKind(), "text", "你好$:f012", "", "" }));
        // The login happens only after the message is sent, so the phone learns of the message
        // only through the push below.
        logIn(me);

        // The intent carries the action and message_string extra that the push receiver reads. The
        // JSON names me as ACCEPT_ID and TO_USER_ID and the sender as USER_ID, with queue type
        // IM_CHAT and the message text as QUEUE_KEY.
        Intent push = new Intent("com.baidu.android.pushservice.action.MESSAGE");
        push.putExtra("message_string", "{\"ACCEPT_ID\":\"" + me.getKind() + "\",\"QUEUE_TYPE\":\"IM_CHAT\","
                + "\"QUEUE_KEY\":\"你好$:f012\",\"USER_ID\":" + sender.getKind() + ",\"TO_USER_ID\":" + me.getKind() + "}");
        app.sendBroadcast(push);
        // Idling the main looper delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();

        // get(0) takes the first notification posted, which must exist by now.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("聊天消息", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification shows the face code $:f012 replaced by a bracketed placeholder, while
        // the stored message checked below keeps the raw code.
        assertEquals("你好【表情】", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The fetch runs in the background: the message, the unread count, then the sender's card.
        DatabaseHelper db = new DatabaseHelper(app);
        String senderName = null;
        // Polls up to 100 times, 100 ms apart, for about ten seconds. Each pass idles the looper
        // so that work posted back to the main thread runs. The sender's card reaching tb_user is
        // the last step of the fetch, so its presence means the earlier steps are done.
        for (int i = 0; i < 100 && senderName == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            senderName = db.queryFirstValue("select user_name from tb_user where user_id=?",
                    new String[] { String.valueOf(sender.getKind()) });
        }
        assertEquals("张三", senderName);
        assertEquals("你好$:f012", db.queryFirstValue("select chat_info from tb_im_chat where chat_user=?",
                new String[] { String.valueOf(sender.getKind()) }));
        // One new message counts as one unread chat in p_im_chat_new.
        assertEquals(1, new PreferenceStore(app).getInt("p_im_chat_new"));
    }

    @Test
    public void startingThePushServiceBindsThisPhoneToTheUser() throws Exception {
        logIn(signUp("13800000004", "周八"));
        PreferenceStore prefs = new PreferenceStore(app);
        // create followed by startCommand runs the service as the system would start it. The
        // binding finishes in the background and sets p_push_start to "1".
        Robolectric.buildService(PushMessageStartService.class).create().startCommand(0, 1);
        // Uses the same ten-second poll as above and stops as soon as the flag is set.
        for (int i = 0; i < 100 && !"1".equals(prefs.getString("p_push_start")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1", prefs.getString("p_push_start"));
    }

    @Test
    public void anOutgoingCallToAKnownNumberShowsTheCallersCardUntilTheLineIsIdle() {
        // Only the user id matters here. No server is called, because the caller's card comes from
        // the local tb_user table.
        ContactDetail me = new ContactDetail();
        me.setKind(1);
        logIn(me);
        // Stores a known person locally with a mobile and a signature, for the card to show.
        new DatabaseHelper(app).execSqlWithArgs("insert into tb_user (user_id,user_name,mobile,user_icon,user_sign)"
                + " values (?,?,?,?,?)", new Object[] { 9, "孙七", "13900000007", "", "早起的鸟儿" });
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(wm);

        // The dialed number has a +86 prefix while tb_user stores the bare number, and the test
        // expects the card to be found anyway.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER,
                "+8613900000007"));
        shadowOf(Looper.getMainLooper()).idle();
        // The card is added as a window, and get(0) takes the first view the window manager holds.
        View card = windows.getViews().get(0);
        assertEquals("孙七", ((TextView) card.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("早起的鸟儿", ((TextView) card.findViewById(R.id.sign_tv)).getText().toString());

        // This phone-state broadcast carries no state extra, and the test expects it to take the
        // card down.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows.getViews().isEmpty());
    }

    /** Runs a backup service as the alarm or the backup screen starts it, until it has finished. */
    private void run(Class<? extends android.app.Service> service) throws Exception {
        // Starts the service as the alarm or screen would, then waits up to ten seconds for the
        // static BackTxlService.syncState to return to 0. The wait relies on the service having
        // moved syncState away from 0 by the time startCommand returns; otherwise the loop ends at
        // once.
        Robolectric.buildService(service).create().startCommand(0, 1);
        for (int i = 0; i < 100 && BackTxlService.syncState != 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the user's backup from the server into rows. An empty result string means the read
     * succeeded, and any other text fails the assertion.
     */
    private ArrayList<String[]> serverBackup() {
        ArrayList<String[]> backup = new ArrayList<String[]>();
        assertEquals("", RemoteDataUpdate.getBackupTxl(app, backup));
        return backup;
    }

    @Test
    public void theBackupUploadsEveryContactAsAVCardAndTheCheckThenSendsOnlyWhatChanged() throws Exception {
        logIn(signUp("13800000003", "赵六"));
        // Registers PhoneContacts under the contacts authority so that the backup reads these
        // people.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // people is static, so it is cleared before seeding to drop entries left by an earlier
        // test.
        PhoneContacts.people.clear();
        for (int i = 1; i <= 5; i++) {
            // Adds five people with ids 1 to 5, named 王1 to 王5, with mobiles 13900000001 to
            // 13900000005.
            PhoneContacts.people.add(new String[] { String.valueOf(i), "王" + i, "1390000000" + i });
        }

        run(BackTxlService.class);
        // A finished backup records its time in p_bk_date.
        assertTrue(new PreferenceStore(app).getLong("p_bk_date") > 0);
        ArrayList<String[]> backup = serverBackup();
        assertEquals(5, backup.size());
        // Each backup row holds the name at index 2 and the vCard at index 3. The phone appears as
        // a TEL line of type 2, the data2 value that PhoneContacts returns.
        assertEquals("王1", backup.get(0)[2]);
        assertTrue(backup.get(0)[3], backup.get(0)[3].contains("TEL;TYPE=2:13900000001"));

        // A contact is added; the check, 20 hours later, uploads just that one.
        PhoneContacts.people.add(new String[] { "6", "王6", "13900000006" });
        // Resetting p_bk_date to 0 makes the last backup look old enough for the check to act on
        // it.
        new PreferenceStore(app).putLong("p_bk_date", 0);
        run(CheckTxlService.class);
        backup = serverBackup();
        assertEquals(6, backup.size());
        // The server now holds six rows, with 王6 added after the first five.
        assertEquals("王6", backup.get(5)[2]);
    }

    /** The phone's address book: people {id, name, mobile}. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Each entry is {id, name, mobile}. The list is static so the test can change the book
         * while Robolectric holds the provider instance.
         */
        static final ArrayList<String[]> people = new ArrayList<String[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the columns the caller asked for. row fills each one by name
            // and leaves unknown columns null.
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] p : people) {
                // /data/phones yields one phone row per person, with contact id and raw contact id
                // both set to the person's id.
                if (uri.getPath().equals("/data/phones")) {
                    c.addRow(row(projection, "contact_id", p[0], "raw_contact_id", p[0], "display_name", p[1],
                            "data1", p[2]));
                } else if (uri.getPath().equals("/contacts")) {
                    // /contacts yields one row per person with its id and name.
                    c.addRow(row(projection, "_id", p[0], "display_name", p[1]));
                } else if (uri.getPath().equals("/data") && p[0].equals(args[0])) {
                    // Under /data, only the person whose id equals the first selection argument
                    // gets rows: a structured-name row with the name in data1, then a phone row
                    // with the mobile and type 2. This path reads args[0], so a caller must pass
                    // arguments.
                    c.addRow(row(projection, "mimetype",
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "data1", p[1]));
                    c.addRow(row(projection, "mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            "data1", p[2], "data2", "2"));
                }
            }
            // Any other path, or an empty people list, gives an empty cursor with the requested
            // columns.
            return c;
        }
        /**
         * Builds a row in projection order from name/value pairs. For example, projection
         * {display_name, _id} with pairs (_id, 3, display_name, 王3) gives {王3, 3}. A repeated name
         * takes its last value, and pairs must come in even numbers.
         */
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
