package com.brarodex.app.txl.activity.login;

import static com.brarodex.app.txl.activity.login.Screens.nextScreen;
import static com.brarodex.app.txl.activity.login.Screens.type;
import static com.brarodex.app.txl.activity.login.Screens.waitForDialog;
import static com.brarodex.app.txl.activity.login.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.PreferenceStore;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

/** Register, log in and reset the password through the screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    private final PreferenceStore prefs = new PreferenceStore(RuntimeEnvironment.getApplication());

    /** Register1 → Register2 (a wrong code refused, then the one the server keeps) → Register3 submitted. */
    static Activity register(String mobile, String pwd) throws Exception {
        Register1Activity r1 = Robolectric.setupActivity(Register1Activity.class);
        type(r1, R.id.et_mobile, mobile);
        r1.findViewById(R.id.btn_submit).performClick();
        Register2Activity r2 = Robolectric.buildActivity(Register2Activity.class, nextScreen(r1)).setup().get();
        waitUntil(() -> StandInServer.verifyCode(mobile) != null);
        type(r2, R.id.et_verify_code, "000000");
        r2.findViewById(R.id.btn_submit).performClick();
        waitForDialog("验证码不正确。");
        assertNull(shadowOf(r2).getNextStartedActivity());
        type(r2, R.id.et_verify_code, StandInServer.verifyCode(mobile));
        r2.findViewById(R.id.btn_submit).performClick();
        Register3Activity r3 = Robolectric.buildActivity(Register3Activity.class, nextScreen(r2)).setup().get();
        type(r3, R.id.et_name, "张三");
        type(r3, R.id.et_pwd, pwd);
        r3.findViewById(R.id.btn_submit).performClick();
        return r3;
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void registerWithTheKeptCodeLandsLoggedInOnTheHomeScreen() throws Exception {
        assertEquals(HomePageActivity.class.getName(), screen(nextScreen(register("13900000001", "secret1"))));
        assertEquals("1", prefs.getString("p_login"));
    }

    @Test
    public void loginRefusesAnEmptyOrWrongPasswordAndSavesTheSession() throws Exception {
        nextScreen(register("13900000002", "secret2"));
        prefs.clearAll();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_mobile, "13900000002");
        login.findViewById(R.id.btn_submit).performClick();
        waitForDialog("请输入密码！");
        type(login, R.id.et_pwd, "wrong99");
        login.findViewById(R.id.btn_submit).performClick();
        waitForDialog("手机号码或密码错误。");
        assertNull(prefs.getString("p_login"));

        type(login, R.id.et_pwd, "secret2");
        login.findViewById(R.id.btn_submit).performClick();
        assertEquals(HomePageActivity.class.getName(), screen(nextScreen(login)));
        assertEquals("1", prefs.getString("p_login"));
        ContactDetail user = new Gson().fromJson(prefs.getString("p_user_info"), ContactDetail.class);
        assertEquals("13900000002", user.getText2());
        assertEquals("secret2", user.getText1());
        assertNotNull(user.getText21());
        assertEquals(true, user.getKind() > 0);
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        String mobile = "13900000003";
        nextScreen(register(mobile, "secret3"));
        FindPwdActivity find = Robolectric.setupActivity(FindPwdActivity.class);
        type(find, R.id.et_reg_mobile, mobile);
        find.findViewById(R.id.btn_getVerifCode).performClick();
        waitUntil(() -> StandInServer.verifyCode(mobile) != null);
        type(find, R.id.et_reg_verifiCode, StandInServer.verifyCode(mobile));
        type(find, R.id.et_new_pwd, "newpass3");
        find.findViewById(R.id.btn_submit).performClick();
        waitForDialog("密码修改成功！");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextScreen(find)).setup().get();
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_pwd, "newpass3");
        login.findViewById(R.id.btn_submit).performClick();
        assertEquals(HomePageActivity.class.getName(), screen(nextScreen(login)));
    }
}
