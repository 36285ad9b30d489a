/*
 * Exercises the logged-in "me" tab and the screens it opens under Robolectric, with StandInServer
 * started before and stopped after each test. Each test creates a fresh account on the server
 * through me, launches the home screen logged in and takes tab 4. Small helpers click and open the
 * next screen, read a TextView, accept a dialog by its message, log in through rpc and check a
 * local web page. Results are checked on the screens, in the app's preferences and database, and
 * on the server through rpc; two ContentProvider setups supply contacts, calls and messages.
 */
package com.brarodex.app.txl.activity.persioncenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.App.open;
import static testutil.App.rpc;
import static testutil.App.type;
import static testutil.App.waitUntil;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.net.codec.Dict;

import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.contacts.activity.persioncontact.FakeContactsProvider;
import com.brarodex.contacts.service.BackTxlService;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.config.CardbookPrefs;

import java.io.File;
import java.net.URI;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import testutil.App;

/** The "me" tab and the screens it opens, logged in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Home screen of the current test, set by me; the log-out check waits on its panel.
     */
    private HomePageActivity home;

    @Before
    public void startServer() throws Exception {
        App.startServer();
    }

    @After
    public void stopServer() throws Exception {
        // Pending work is settled while the server still runs, then the server is stopped, so
        // every test starts with a new one.
        App.settle();
        StandInServer.stop();
    }

    /**
     * Each test passes its own mobile, so accounts stay apart on the server; the password is the
     * one later checks reuse.
     */
    private PersionCenterHomePageActivity me(String mobile) throws Exception {
        App.otherUser(mobile, "pw1234", "我");
        home = App.launchLoggedIn(mobile, "pw1234");
        // Index 4 is the me tab.
        return (PersionCenterHomePageActivity) App.tab(home, 4);
    }

    /**
     * The click must start a screen of the given class; that screen is returned.
     */
    private static <T extends Activity> T click(Activity a, int id, Class<T> next) throws Exception {
        a.findViewById(id).performClick();
        return open(a, next);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * After the positive button, the main looper is idled so the click's follow-up has run before
     * the test goes on.
     */
    private static void ok(String message) throws Exception {
        App.waitForDialog(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in directly through rpc and returns return_code; the tests expect "0" for a good login.
     */
    private static String login(String mobile, String pwd) throws Exception {
        return (String) rpc("UserProc.login", "ver", 1, "mobile", mobile, "pwd", pwd, "session_id", "x").get("return_code");
    }

    private static void page(ShowWebPageActivity page, String title, String asset) throws Exception {
        assertEquals(title, text(page, R.id.tv_title));
        assertEquals("file:///android_asset/" + asset, shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(page.getAssets().open(asset).available() > 0);
    }

    /** Job 1 and 9: the stored card, and each button opens its screen. */
    @Test
    public void tabShowsTheCardAndOpensEachScreen() throws Exception {
        PersionCenterHomePageActivity tab = me("13900000101");
        assertEquals("我", text(tab, R.id.tv_user_name));
        assertEquals("13900000101", text(tab, R.id.tv_mobile));
        // Each button opens its screen from the same tab; ib_change_mobile opens a web page rather
        // than a screen of its own.
        click(tab, R.id.btn_set, MoreActivity.class);
        click(tab, R.id.btn_edit, PersionCardEditActivity.class);
        click(tab, R.id.ib_txl_back, TxlBackActivity.class);
        click(tab, R.id.ib_flow_count, FlowCountActivity.class);
        click(tab, R.id.ib_mobile_bill, CallBillActivity.class);
        page(click(tab, R.id.ib_change_mobile, ShowWebPageActivity.class), "卡簿小助手", "changeNum.html");
    }

    /** Job 2: name, sign and a cropped avatar are uploaded and saved, and show after a restart. */
    @Test
    public void cardEditedWithANewAvatarShowsAfterRestart() throws Exception {
        PersionCardEditActivity edit = click(me("13900000102"), R.id.btn_edit, PersionCardEditActivity.class);
        type(edit, R.id.et_user_name, "张三");
        type(edit, R.id.et_user_sign, "你好");
        edit.findViewById(R.id.ll_user_icon).performClick();
        // Item 1 of the avatar dialog starts a pick with ACTION_GET_CONTENT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A package that answers the crop action for this image URI is installed, so the app finds
        // a cropper and starts it.
        PackageInfo cropApp = new PackageInfo();
        cropApp.packageName = "crop.app";
        cropApp.applicationInfo = new android.content.pm.ApplicationInfo();
        cropApp.applicationInfo.packageName = "crop.app";
        shadowOf(edit.getPackageManager()).installPackage(cropApp);
        ResolveInfo crop = new ResolveInfo();
        crop.activityInfo = new ActivityInfo();
        crop.activityInfo.packageName = "crop.app";
        crop.activityInfo.name = "crop.app.Crop";
        crop.activityInfo.applicationInfo = cropApp.applicationInfo;
        Uri photo = Uri.parse("content://media/external/images/media/1");
        shadowOf(edit.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(photo, "image/*"), crop);
        // The picked image leads to the crop request, whose result carries an 80x80 bitmap in the
        // data extra; that width is checked on the tab later.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent cropping = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(cropping, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)));
        edit.findViewById(R.id.btn_add_other).performClick();
        Dialog fields = ShadowDialog.getLatestDialog();
        ListView options = (ListView) fields.findViewById(R.id.body_list);
        // The first two items of the add dialog are ticked and confirmed, which adds rows under
        // ll_other.
        options.getAdapter().getView(0, null, options).performClick();
        options.getAdapter().getView(1, null, options).performClick();
        fields.findViewById(R.id.sure).performClick();
        ViewGroup rows = (ViewGroup) edit.findViewById(R.id.ll_other);
        // Values go into rows whose title is the phone or email label, in the order the rows
        // appear: two phones, then two emails, as the later checks read them.
        String[] values = {"13800001111", "13800002222", "a@b.cn", "c@d.cn"};
        for (int i = 0, v = 0; i < rows.getChildCount(); i++) {
            TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().matches("电话|邮箱")) {
                ((TextView) rows.getChildAt(i).findViewById(R.id.et_vaule)).setText(values[v++]);
            } else if (title != null && title.getText().toString().equals("生日")) {
                rows.getChildAt(i).findViewById(R.id.et_vaule).performClick();
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePicker months are zero-based, so month 4 is May and the tab shows 1990-5-6.
                picker.updateDate(1990, 4, 6);
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        edit.findViewById(R.id.btn_ok).performClick();
        ok("保存成功");
        assertTrue(edit.isFinishing());

        // A new launch reads the card back, so the values come from storage and not from the
        // screen that was just open.
        PersionCenterHomePageActivity tab = (PersionCenterHomePageActivity) App.tab(App.launch(), 4);
        assertEquals("张三", text(tab, R.id.tv_user_name));
        assertEquals("你好", text(tab, R.id.tv_user_sign));
        assertEquals("a@b.cn", text(tab, R.id.tv_email1));
        assertEquals("c@d.cn", text(tab, R.id.tv_email2));
        assertEquals("1990-5-6", text(tab, R.id.tv_user_birthday));
        ViewGroup phones = (ViewGroup) tab.findViewById(R.id.ll_mobile1);
        assertEquals(2, phones.getChildCount());
        assertEquals("13800002222", ((TextView) phones.getChildAt(1).findViewById(R.id.tv_mobile1)).getText().toString());
        ImageView icon = (ImageView) tab.findViewById(R.id.iv_user_icon);
        // The avatar loads in the background; an 80-pixel-wide bitmap shows that the cropped image
        // was kept.
        waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 80);
        // The saved user's kind is its user_id, used for the local tb_user row and for the server
        // query.
        ContactDetail saved = CardbookPrefs.loadUserInfo(tab);
        assertEquals("张三", new DatabaseHelper(tab).queryFirstValue("select user_name from tb_user where user_id=?",
                new String[] {String.valueOf(saved.getKind())}));
        login("13900000102", "pw1234");
        Dict card = rpc("UserProc.getUserInfo", "ver", 1, "user_id", saved.getKind(), "session_id", "x");
        // The server has full and initial pinyin for the new name, and its user_icon equals the
        // text4 kept locally, so both sides name the same icon.
        assertEquals("zhangsan zs " + saved.getText4(), card.get("user_name_qp") + " " + card.get("user_name_jp") + " " + card.get("user_icon"));
    }

    /** Job 3 and 9: account, switches, about with its rows, help, and log out. */
    @Test
    public void settingsSwitchesAboutHelpAndLogOut() throws Exception {
        MoreActivity more = click(me("13900000103"), R.id.btn_set, MoreActivity.class);
        assertEquals("13900000103", text(more, R.id.tv_account_mobile));
        ParamSetActivity set = click(more, R.id.ll_notice_set, ParamSetActivity.class);
        CheckBox sound = (CheckBox) set.findViewById(R.id.chk_soundprompt_set);
        // The sound switch starts on and one click stores "0"; two clicks on the shake switch turn
        // it back on, stored as "1".
        assertTrue(sound.isChecked());
        sound.performClick();
        assertEquals("0", new PreferenceStore(set).getStringOrDefault("p_sound_prompt", ""));
        set.findViewById(R.id.chk_shockprompt_set).performClick();
        set.findViewById(R.id.chk_shockprompt_set).performClick();
        assertEquals("1", new PreferenceStore(set).getStringOrDefault("p_shock_prompt", ""));

        AboutUSActivity about = click(more, R.id.ll_about, AboutUSActivity.class);
        assertEquals("当前版本：1.0", text(about, R.id.tv_current_versionNo));
        about.findViewById(R.id.ll_website).performClick();
        assertEquals(Intent.ACTION_VIEW, App.nextScreen(about).getAction());
        about.findViewById(R.id.ll_kf).performClick();
        assertEquals(Intent.ACTION_DIAL, App.nextScreen(about).getAction());
        page(click(about, R.id.ll_xy, ShowWebPageActivity.class), "注册协议", "agreement.html");
        page(click(more, R.id.ll_help, ShowWebPageActivity.class), "使用帮助", "help.html");

        more.findViewById(R.id.btn_quit).performClick();
        ok("是否退出登录?");
        // After OK the settings screen finishes; the home screen's logged-out panel may appear
        // later, so it is waited for.
        assertTrue(more.isFinishing());
        waitUntil(() -> home.findViewById(R.id.home_page_LinearLayout_no_login).getVisibility() == View.VISIBLE);
    }

    /** Job 3 and 4: up to date gives a toast; a newer version opens the update screen, which downloads and installs. */
    @Test
    public void versionCheckThenUpdateDownloadsAndInstalls() throws Exception {
        MoreActivity more = click(me("13900000104"), R.id.btn_set, MoreActivity.class);
        more.findViewById(R.id.ll_sys_ver).performClick();
        // While the server reports its default version, the check only shows a toast.
        waitUntil(() -> "已经是最新版本了哦".equals(ShadowToast.getTextOfLatestToast()));

        // Restarting on the same port with "2" gives the server a newer version, which the update
        // screen shows.
        StandInServer.start(URI.create(System.getProperty("rpc.server", "http://127.0.0.1:8990")).getPort(), "2");
        Dict other = App.otherUser("13900000199", "pw1234", "发布");
        // The 5000-byte apk uploaded by another account is what the update later downloads; the
        // install check compares the file size with it.
        rpc("SysProc.uploadFile", "ver", 1, "user_id", other.get("user_id"), "session_id", other.get("session_id"),
                "type", "apk", "file_name", "quanquan-2.apk", "bytes", new byte[5000]);
        more.findViewById(R.id.ll_sys_ver).performClick();
        SysUpdateActivity later = open(more, SysUpdateActivity.class);
        assertEquals("最新版本：2", text(later, R.id.tv_new_versionNo));
        // Declining finishes the update screen.
        later.findViewById(R.id.btn_no_update).performClick();
        assertTrue(later.isFinishing());

        more.findViewById(R.id.ll_sys_ver).performClick();
        SysUpdateActivity update = open(more, SysUpdateActivity.class);
        // A failed download keeps the screen open, with the reason in place of the version.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        update.findViewById(R.id.btn_update).performClick();
        waitUntil(() -> text(update, R.id.tv_new_versionNo).startsWith("下载失败"));
        assertFalse(update.isFinishing());
        // Storage is mounted again before the retry.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Drains the services started so far, so the next one read is the one this click starts.
        while (shadowOf(update.getApplication()).getNextStartedService() != null) { }
        update.findViewById(R.id.btn_bak_update).performClick();
        // The update button also starts BackTxlService before the install screen.
        assertEquals(BackTxlService.class.getName(), shadowOf(update.getApplication()).getNextStartedService().getComponent().getClassName());
        Intent install = App.nextScreen(update);
        // The install intent carries the package-archive MIME type and points at the downloaded
        // file, whose length matches the upload.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(5000, new File(install.getData().getPath()).length());
    }

    /** Job 5: each check of the password form, then the change, kept locally and used by the next login. */
    @Test
    public void passwordChecksThenChange() throws Exception {
        MoreActivity more = click(me("13900000105"), R.id.btn_set, MoreActivity.class);
        EditUserPwdActivity pwd = click(more, R.id.ll_modify_pwd, EditUserPwdActivity.class);
        // Each row holds old, new and confirm values plus the expected dialog. In order they cover
        // a missing old password, a missing new one, Chinese characters, 5 and 21 characters
        // around the 6-20 range, a mismatched confirmation and a wrong old password; the last row
        // is a valid change and expects no dialog.
        String[][] cases = {{"", "abcdef", "abcdef", "请输入登录密码"}, {"pw1234", "", "", "请输入新密码"},
            {"pw1234", "密码abcdef", "密码abcdef", "密码不能包含汉字"}, {"pw1234", "abcde", "abcde", "请输入6-20位字符的新密码"},
            {"pw1234", "abcdefghij0123456789x", "abcdefghij0123456789x", "请输入6-20位字符的新密码"},
            {"pw1234", "abcdef", "abcdeg", "新密码输入不一致"}, {"pw9999", "abcdef", "abcdef", "旧密码输入错误"},
            {"pw1234", "newpw99", "newpw99", null}};
        for (String[] c : cases) {
            type(pwd, R.id.et_old_password, c[0]);
            type(pwd, R.id.et_new_password, c[1]);
            type(pwd, R.id.et_confirm_password, c[2]);
            pwd.findViewById(R.id.btn_submit).performClick();
            if (c[3] != null) {
                ok(c[3]);
            }
        }
        // The valid change finishes the screen only after the server answers, so the test waits.
        waitUntil(pwd::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        ContactDetail saved = CardbookPrefs.loadUserInfo(pwd);
        // The locally stored digest now matches the new password, and the server accepts it for a
        // login.
        assertEquals(CardbookPrefs.passwordDigest(saved, "newpw99"), saved.getText1());
        assertEquals("0", login("13900000105", "newpw99"));
    }

    /** Job 6: password checked, new number, code sent with the 60 s timer, number bound. */
    @Test
    public void boundMobileChanges() throws Exception {
        MoreActivity more = click(me("13900000106"), R.id.btn_set, MoreActivity.class);
        ChangeMobile1Activity step1 = click(more, R.id.ll_account, ChangeMobile1Activity.class);
        type(step1, R.id.et_pwd, "wrong1");
        // A wrong current password stops at step one.
        step1.findViewById(R.id.btn_submit).performClick();
        ok("密码错误");
        type(step1, R.id.et_pwd, "pw1234");
        ChangeMobile2Activity step2 = click(step1, R.id.btn_submit, ChangeMobile2Activity.class);
        type(step2, R.id.et_mobile, "1390000");
        // A seven-digit number is refused as malformed.
        step2.findViewById(R.id.btn_submit).performClick();
        ok("请输入正确的手机号码!");
        type(step2, R.id.et_mobile, "13900000166");
        ChangeMobile3Activity step3 = click(step2, R.id.btn_submit, ChangeMobile3Activity.class);
        // Reaching step three sends the code and reports it in a dialog.
        ok("验证码下发成功!");
        // The button counts down in seconds and cannot be clicked; 61 s of main-looper time take
        // it past 60, back to its label and clickable again.
        assertTrue(text(step3, R.id.btn_verify).endsWith("秒") && !step3.findViewById(R.id.btn_verify).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(text(step3, R.id.btn_verify).equals("获取验证码") && step3.findViewById(R.id.btn_verify).isClickable());
        type(step3, R.id.et_verify_code, StandInServer.verifyCode("13900000166"));
        step3.findViewById(R.id.btn_submit).performClick();
        ok("绑定号码修改完成。");
        assertEquals(HomePageActivity.class.getName(), App.nextScreen(step3).getComponent().getClassName());
        // The new number becomes the account's mobile both locally and for login.
        assertEquals("13900000166", CardbookPrefs.loadUserInfo(step3).getText2());
        assertEquals("0", login("13900000166", "pw1234"));
    }

    /** Job 7: upload, restore (local contacts replaced by the cloud's) and merge (same names joined). */
    @Test
    public void backupRestoreAndMerge() throws Exception {
        // install returns the provider that the app's contact reads and writes reach; count runs
        // SQL on its tables.
        FakeContactsProvider phone = FakeContactsProvider.install();
        phone.addContact("王一", "13911110001");
        phone.addContact("王二", "13911110002");
        PersionCenterHomePageActivity tab = me("13900000107");
        TxlBackActivity back = click(tab, R.id.ib_txl_back, TxlBackActivity.class);
        assertEquals("", text(back, R.id.tv_sync_time));
        back.findViewById(R.id.ll_upload_txl).performClick();
        // runServices runs the service that the upload started; the wait ends when syncState reads
        // 0 and p_bk_date has been set.
        App.runServices();
        waitUntil(() -> BackTxlService.syncState == 0 && new PreferenceStore(back).getLong("p_bk_date") > 0);
        // The last-sync line shows today's date as yyyy-MM-dd on a newly opened backup screen.
        assertEquals("上次同步时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                text(click(tab, R.id.ib_txl_back, TxlBackActivity.class), R.id.tv_sync_time));

        // A contact added after the upload shows that restore replaces local data: two contacts
        // remain and the new one is gone.
        phone.addContact("李四", "13911110003");
        back.findViewById(R.id.ll_download_txl).performClick();
        ok("是否确认恢复通讯录？（云端通讯录将会下载并覆盖本地通讯录数据）");
        waitUntil(() -> BackTxlService.syncState == 0 && phone.count("select count(*) from contacts") == 2);
        assertEquals(0, phone.count("select count(*) from data where display_name='李四'"));
        assertEquals(1, phone.count("select count(*) from data where data1='13911110002'"));

        // One uploaded number is changed in place, then a contact with the same name as that one
        // and an unrelated contact are added, for four local contacts.
        ContentValues renumber = new ContentValues();
        renumber.put("data1", "13933330001");
        back.getContentResolver().update(ContactsContract.Data.CONTENT_URI, renumber, "data1=?", new String[] {"13911110001"});
        phone.addContact("王一", "13922220001");
        phone.addContact("赵五", "13911110005");
        back.findViewById(R.id.ll_merger_txl).performClick();
        ok("是否确认合并通讯录？（本地通讯录与云端通讯录将会去重合并）");
        // After the merge three contacts remain: the same-name contact holds the cloud number, the
        // changed one and the added one, next to the other two contacts.
        waitUntil(() -> BackTxlService.syncState == 0 && phone.count("select count(*) from contacts") == 3);
        assertEquals(3, phone.count("select count(*) from data where data1 in ('13911110001', '13922220001', '13933330001')"
                + " and contact_id = (select contact_id from data where data1='13922220001')"));
    }

    /** The phone's call log and messages for the bill. */
    public static class Calls extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            long now = System.currentTimeMillis();
            // Call rows are (duration, type): 65 s incoming, 125 s outgoing and 30 s missed;
            // message rows have types 1, 1 and 2. Every row is dated now, so it falls in this
            // month, and other columns get "1".
            Object[][] rows = CallLog.AUTHORITY.equals(uri.getAuthority())
                    ? new Object[][] {{65, 1}, {125, 2}, {30, 3}} : new Object[][] {{0, 1}, {0, 1}, {0, 2}};
            for (Object[] r : rows) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = projection[i].equals("date") ? (Object) now : projection[i].equals("duration") ? r[0]
                            : projection[i].equals("type") ? r[1] : "1";
                }
                c.addRow(row);
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Job 8: call minutes and message counts of this month, reset; traffic counted, cleared. */
    @Test
    public void billsAndTrafficCountAndReset() throws Exception {
        // One provider class serves both authorities; query tells them apart by authority.
        Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(Calls.class, "sms");
        PersionCenterHomePageActivity tab = me("13900000108");
        CallBillActivity bill = click(tab, R.id.ib_mobile_bill, CallBillActivity.class);
        // The total is 65 + 125 = 190 s, shown as 03:10; the missed call's 30 s is not counted.
        waitUntil(() -> text(bill, R.id.tv_call_all).endsWith("03:10"));
        assertEquals("被　叫：01:05", text(bill, R.id.tv_call_in));
        assertEquals("主　叫：02:05", text(bill, R.id.tv_call_out));
        // Types 1, 1 and 2 give 2 received, 1 sent and 3 in all.
        assertEquals("接　收：2条", text(bill, R.id.tv_sms_in));
        assertEquals("发　送：1条", text(bill, R.id.tv_sms_out));
        assertEquals("总　数：3条", text(bill, R.id.tv_sms_all));
        bill.findViewById(R.id.btn_clear_ok).performClick();
        ok("确定要重置?");
        assertEquals("总时长：0", text(bill, R.id.tv_call_all));
        assertEquals("总　数：0条", text(bill, R.id.tv_sms_all));

        FlowCountActivity flow = click(tab, R.id.ib_flow_count, FlowCountActivity.class);
        // Traffic must already be counted above zero before the clear, or the clear would prove
        // nothing.
        assertTrue(Long.parseLong(new PreferenceStore(flow).getStringOrDefault("p_in_size_month", "0")) > 0);
        assertTrue(!text(flow, R.id.tv_count_in_day).equals("0B"));
        flow.findViewById(R.id.btn_clear_ok).performClick();
        ok("所有流量统计数据将被清空,且无法找回。确定要清空?");
        // After the clear the month's sent figure reads 0.0kb and the stored received size is "0".
        assertEquals("0.0kb", text(flow, R.id.tv_count_out_month));
        assertEquals("0", new PreferenceStore(flow).getStringOrDefault("p_in_size_month", ""));
    }
}
