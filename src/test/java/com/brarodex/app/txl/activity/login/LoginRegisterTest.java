/*
 * Walks the registration, login and password-reset screens under Robolectric against
 * StandInServer, which runs once for the class and lets the tests read the codes it issued. Each
 * step fills fields with type, clicks a button and reaches the next screen with open. Error cases
 * wait for a dialog text, then check that no screen started or that the login flag stayed unset.
 * Success is judged from PreferenceStore: p_login is "1", and after a login the user is saved as
 * JSON.
 */
package com.brarodex.app.txl.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.App.open;
import static testutil.App.type;
import static testutil.App.waitForDialog;
import static testutil.App.waitUntil;

import android.content.DialogInterface;

import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.PreferenceStore;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import testutil.App;

/** Register, log in and reset the password through the screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    /** None of a test's work may land in the next one. */
    @After
    public void settle() throws Exception {
        App.settle();
    }

    /**
     * The app's preferences, where the login flag and the user info are stored.
     */
    private PreferenceStore prefs;

    @BeforeClass
    public static void startServer() throws Exception {
        App.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        // Set up per test because every test builds a new HomePageActivity or LoginActivity.
        App.hostTabs();
        prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registerWithTheKeptCodeLandsLoggedInOnTheHomeScreen() throws Exception {
        String mobile = "13900000001";
        HomePageActivity home = App.launch();
        home.findViewById(R.id.home_page_Button_register).performClick();
        Register1Activity r1 = open(home, Register1Activity.class);
        type(r1, R.id.et_mobile, mobile);
        r1.findViewById(R.id.cb_agree).performClick();
        r1.findViewById(R.id.btn_submit).performClick();
        Register2Activity r2 = open(r1, Register2Activity.class);
        // The code is sent in the background; waitUntil polls until the server has recorded one
        // for this number.
        waitUntil(() -> StandInServer.verifyCode(mobile) != null);
        // A fixed wrong code comes first: the error dialog appears and step two starts nothing.
        type(r2, R.id.et_verify_code, "000000");
        r2.findViewById(R.id.btn_submit).performClick();
        waitForDialog("验证码不正确。");
        assertNull(shadowOf(r2).getNextStartedActivity());
        // The server's real code then moves on to step three.
        type(r2, R.id.et_verify_code, StandInServer.verifyCode(mobile));
        r2.findViewById(R.id.btn_submit).performClick();
        Register3Activity r3 = open(r2, Register3Activity.class);
        type(r3, R.id.et_name, "张三");
        type(r3, R.id.et_pwd, "secret1");
        r3.findViewById(R.id.btn_submit).performClick();
        // Finishing step three returns to the home screen with the login flag set.
        open(r3, HomePageActivity.class);
        assertEquals("1", prefs.getString("p_login"));
    }

    @Test
    public void loginRefusesAnEmptyOrWrongPasswordAndSavesTheSession() throws Exception {
        // otherUser creates the account directly on the server with this mobile, password and
        // name, so the login has an account to match.
        App.otherUser("13900000002", "secret2", "李四");
        HomePageActivity home = App.launch();
        home.findViewById(R.id.home_page_Button_login).performClick();
        LoginActivity login = open(home, LoginActivity.class);
        type(login, R.id.et_mobile, "13900000002");
        login.findViewById(R.id.btn_submit).performClick();
        // An empty password gets a prompt dialog rather than a login.
        waitForDialog("请输入密码！");
        type(login, R.id.et_pwd, "wrong99");
        login.findViewById(R.id.btn_submit).performClick();
        waitForDialog("手机号码或密码错误。");
        // A wrong password leaves no login flag behind.
        assertNull(prefs.getString("p_login"));

        type(login, R.id.et_pwd, "secret2");
        login.findViewById(R.id.btn_submit).performClick();
        open(login, HomePageActivity.class);
        assertEquals("1", prefs.getString("p_login"));
        // p_user_info holds the user as ContactDetail JSON, checked here field by field.
        ContactDetail user = new Gson().fromJson(prefs.getString("p_user_info"), ContactDetail.class);
        assertEquals("13900000002", user.getText2());
        // The stored password is the digest CardbookPrefs computes from the user and the typed
        // text.
        assertEquals(CardbookPrefs.passwordDigest(user, "secret2"), user.getText1());
        assertNotNull(user.getText21());
        assertTrue(user.getKind() > 0);
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
        String mobile = "13900000003";
        App.otherUser(mobile, "secret3", "王五");
        // Starts at the login screen directly, without the home screen.
        LoginActivity start = Robolectric.setupActivity(LoginActivity.class);
        start.findViewById(R.id.btn_rebackpwd).performClick();
        FindPwdActivity find = open(start, FindPwdActivity.class);
        type(find, R.id.et_reg_mobile, mobile);
        find.findViewById(R.id.btn_getVerifCode).performClick();
        waitUntil(() -> StandInServer.verifyCode(mobile) != null);
        type(find, R.id.et_reg_verifiCode, StandInServer.verifyCode(mobile));
        type(find, R.id.et_new_pwd, "newpass3");
        find.findViewById(R.id.btn_submit).performClick();
        // OK on the success dialog returns to the login screen, where the new password is then
        // accepted.
        waitForDialog("密码修改成功！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LoginActivity login = open(find, LoginActivity.class);
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_pwd, "newpass3");
        login.findViewById(R.id.btn_submit).performClick();
        open(login, HomePageActivity.class);
    }
}
