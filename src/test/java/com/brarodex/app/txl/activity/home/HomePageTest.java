/*
 * Runs the launcher flow and the home screen under Robolectric, with helpers from testutil.App and
 * StandInServer answering the RPC calls. Before each test the server is started and tab hosting is
 * set up; after each test pending work is settled, and the server is stopped once after the class.
 * The tests cover the guide on the first start only, the logged-out panel's buttons, switching
 * tabs and the news tab's reaction to a log-in, the double back press, and the update offer when
 * the server reports a newer version.
 */
package com.brarodex.app.txl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.App.nextScreen;
import static testutil.App.open;
import static testutil.App.tab;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarodex.a.txl.activity.calllog.CallLogActivity;
import com.brarodex.app.txl.activity.login.GuideActivity;
import com.brarodex.app.txl.activity.login.LoginActivity;
import com.brarodex.app.txl.activity.login.Register1Activity;
import com.brarodex.app.txl.activity.login.WelcomeActivity;
import com.brarodex.app.txl.activity.persioncenter.SysUpdateActivity;
import com.brarodex.quanquan.R;
import com.brarodex.txl.activity.news.NewsHomePageActivity;
import com.brarodex.txl.common.PreferenceStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;

import server.StandInServer;
import testutil.App;

/** The program's start and the home screen, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /** None of a test's work may land in the next one. */
    @After
    public void settle() throws Exception {
        App.settle();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests, while App.startServer runs before each of them.
        StandInServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        App.startServer();
        App.hostTabs();
    }

    @Test
    public void firstStartShowsTheGuideALaterOneTheHomeScreen() throws Exception {
        // The welcome screen of a first start leads to the guide; open checks that this screen was
        // started and returns it.
        GuideActivity guide = open(Robolectric.setupActivity(WelcomeActivity.class), GuideActivity.class);
        ((ViewGroup) guide.findViewById(R.id.ll)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_button).getVisibility());
        guide.findViewById(R.id.btn_go).performClick();
        open(guide, HomePageActivity.class);

        // A second WelcomeActivity, built after the guide has been finished, goes straight to the
        // home screen, so the first start is remembered.
        WelcomeActivity later = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(HomePageActivity.class.getName(), nextScreen(later).getComponent().getClassName());
    }

    @Test
    public void loggedOutThePanelOpensLogInAndRegister() throws Exception {
        HomePageActivity home = App.launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_page_LinearLayout_no_login).getVisibility());
        home.findViewById(R.id.home_page_Button_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.home_page_Button_register).performClick();
        assertEquals(Register1Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTabSwitchShowsThatTab() throws Exception {
        HomePageActivity home = App.launch();
        // Tab index 0 hosts CallLogActivity.
        assertTrue(tab(home, 0) instanceof CallLogActivity);

        // Logged out, the news tab asks for a log-in instead of showing its screen.
        tab(home, 3);
        // The tab's content container is hidden while the intro text asks for a log-in.
        assertEquals(View.GONE, home.findViewById(R.id.home_page_RelativeLayout_container).getVisibility());
        assertEquals("登录卡簿账号，联系人/群组信息变更同步知晓",
                ((TextView) home.findViewById(R.id.home_page_TextView_intro)).getText().toString());

        // Logging in re-selects the tab, which now shows the news screen.
        PreferenceStore prefs = new PreferenceStore(home);
        // Only preferences are written and no screen action follows, yet the current tab becomes
        // the news screen, so the home screen reacts to the preference change itself.
        prefs.putString("p_user_info", "{\"kind\":10001,\"text2\":\"13900000009\",\"text21\":\"s\"}");
        prefs.putString("p_login", "1");
        assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof NewsHomePageActivity);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        HomePageActivity home = App.launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows a toast and starts nothing.
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Three seconds of main-looper time put the next press outside the two-second window, so
        // it counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.dispatchKeyEvent(back);
        assertNull(shadowOf(home).getNextStartedActivity());
        home.dispatchKeyEvent(back);
        // This third press comes right after the second, inside the window, so it starts the
        // launcher's home intent.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdate() throws Exception {
        // The server is restarted on the port rpc.server names, 8990 if it is unset, with "2" as
        // the version the dialog below shows.
        StandInServer.start(URI.create(System.getProperty("rpc.server", "http://127.0.0.1:8990")).getPort(), "2");
        HomePageActivity home = App.launch();
        // Waits for a dialog with exactly this message; its positive button accepts the update.
        App.waitForDialog("有新版本可以更新\n【2】\n是否立即更新？\n\n 圈圈通讯录 2 版")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SysUpdateActivity.class.getName(), nextScreen(home).getComponent().getClassName());
    }
}
