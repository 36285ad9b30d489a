package com.brarodex.app.txl.activity.home;

import static com.brarodex.app.txl.activity.login.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarodex.a.txl.activity.calllog.CallLogActivity;
import com.brarodex.app.txl.activity.login.GuideActivity;
import com.brarodex.app.txl.activity.login.LoginActivity;
import com.brarodex.app.txl.activity.login.Register1Activity;
import com.brarodex.app.txl.activity.login.Screens;
import com.brarodex.app.txl.activity.login.WelcomeActivity;
import com.brarodex.quanquan.R;
import com.brarodex.txl.activity.news.NewsHomePageActivity;
import com.brarodex.txl.common.PreferenceStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** The program's start and the home screen, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** The host leaves ActivityThread's system context unset, which LocalActivityManager reads when it starts a tab. */
    @Before
    public void letTheHomeScreenHostTabs() {
        Object thread = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.app.ActivityThread"), "currentActivityThread");
        ReflectionHelpers.setField(thread, "mSystemContext", RuntimeEnvironment.getApplication().getBaseContext());
    }

    private static void tap(HomePageActivity home, int tabId) {
        View tab = home.findViewById(tabId);
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void firstStartShowsTheGuideALaterOneTheHomeScreen() throws Exception {
        WelcomeActivity first = Robolectric.setupActivity(WelcomeActivity.class);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, nextScreen(first)).setup().get();
        ((ViewGroup) guide.findViewById(R.id.ll)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_button).getVisibility());
        guide.findViewById(R.id.btn_go).performClick();
        assertEquals(HomePageActivity.class.getName(), nextScreen(guide).getComponent().getClassName());

        WelcomeActivity later = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(HomePageActivity.class.getName(), nextScreen(later).getComponent().getClassName());
    }

    @Test
    public void loggedOutThePanelOpensLogInAndRegister() {
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_page_LinearLayout_no_login).getVisibility());
        home.findViewById(R.id.home_page_Button_login).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.home_page_Button_register).performClick();
        assertEquals(Register1Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTabSwitchShowsThatTab() {
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        tap(home, R.id.bottom_navigator_bar_view_TextView_zero);
        assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof CallLogActivity);

        // Logged out, the news tab asks for a log-in instead of showing its screen.
        tap(home, R.id.bottom_navigator_bar_view_TextView_three);
        assertEquals(View.GONE, home.findViewById(R.id.home_page_RelativeLayout_container).getVisibility());
        assertEquals("登录卡簿账号，联系人/群组信息变更同步知晓",
                ((TextView) home.findViewById(R.id.home_page_TextView_intro)).getText().toString());

        // Logging in re-selects the tab, which now shows the news screen.
        PreferenceStore prefs = new PreferenceStore(home);
        prefs.putString("p_user_info", "{\"kind\":10001,\"text2\":\"13900000009\",\"text21\":\"s\"}");
        prefs.putString("p_login", "1");
        assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof NewsHomePageActivity);
    }
}
