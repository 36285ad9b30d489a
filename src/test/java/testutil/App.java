package testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.net.codec.Dict;
import app.net.codec.RpcClient;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.app.txl.activity.login.GuideActivity;
import com.brarodex.app.txl.activity.login.LoginActivity;
import com.brarodex.app.txl.activity.login.WelcomeActivity;
import com.brarodex.quanquan.R;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** Drives the app the way a user does, from the launcher, against the stand-in server. */
public final class App {

    private static final int[] TABS = {R.id.bottom_navigator_bar_view_TextView_zero,
        R.id.bottom_navigator_bar_view_TextView_one, R.id.bottom_navigator_bar_view_TextView_two,
        R.id.bottom_navigator_bar_view_TextView_three, R.id.bottom_navigator_bar_view_TextView_four};

    private App() {
    }

    /** Starts the stand-in server, with fresh data, on the port of rpc.server, where the app is pointed. */
    public static void startServer() throws Exception {
        StandInServer.start(URI.create(System.getProperty("rpc.server", "http://127.0.0.1:8990")).getPort());
    }

    /**
     * The home screen hosts its tabs with LocalActivityManager, whose launch path on this host asks
     * the package manager about the SDK sandbox unless that feature is off.
     */
    public static void hostTabs() {
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    /** Runs the main looper until the condition holds (work runs on threads and tasks). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 750 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        // Asked once per round: a condition such as nextScreen's takes what it finds.
        assertTrue("timed out", met);
    }

    /**
     * Waits for the app's worker threads to end and runs what they posted, so that none of a test's
     * work lands in the next test.
     */
    public static void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            Thread thread = t.getKey();
            // A thread that runs its own looper waits for messages for good.
            if (thread.getName().matches("Thread-\\d+") && !Arrays.toString(t.getValue()).contains("Looper.loop")) {
                thread.join(Math.max(1, deadline - System.currentTimeMillis()));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts, waited for. */
    public static Intent nextScreen(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next screen, checks that it is the expected one and opens it. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
        Intent intent = nextScreen(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for a dialog with this message and returns it. */
    public static AlertDialog waitForDialog(String message) throws InterruptedException {
        waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A call that another phone makes to the server. */
    public static Dict rpc(String procedure, Object... keysAndValues) throws Exception {
        Dict args = new Dict();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return (Dict) new RpcClient("http://comm.service.example/comm").call(procedure, args).getData();
    }

    /** Registers a user from another phone and logs it in there; returns user_id and session_id. */
    public static Dict otherUser(String mobile, String pwd, String name) throws Exception {
        rpc("UserProc.registVerify", "ver", 1, "mobile", mobile);
        rpc("SysProc.checkVerifyCode", "ver", 1, "mobile", mobile, "verify_code", StandInServer.verifyCode(mobile));
        rpc("UserProc.regist", "ver", 1, "mobile", mobile, "pwd", pwd, "user_name", name);
        String session = "s" + mobile;
        Dict login = rpc("UserProc.login", "ver", 1, "mobile", mobile, "pwd", pwd, "session_id", session);
        login.put("session_id", session);
        return login;
    }

    /** From the launcher to the home screen, through the guide on a first start. */
    public static HomePageActivity launch() throws InterruptedException {
        hostTabs();
        // The app's crash handler would end the test's process: report the failure instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        Intent next = nextScreen(welcome);
        if (GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            guide.findViewById(R.id.btn_go).performClick();
            next = nextScreen(guide);
        }
        return Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
    }

    /** A user registered earlier starts the app, logs in from the home screen's panel, and lands home. */
    public static HomePageActivity launchLoggedIn(String mobile, String pwd) throws InterruptedException {
        HomePageActivity home = launch();
        home.findViewById(R.id.home_page_Button_login).performClick();
        LoginActivity login = open(home, LoginActivity.class);
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_pwd, pwd);
        login.findViewById(R.id.btn_submit).performClick();
        return open(login, HomePageActivity.class);
    }

    /** Does what the system does with the services the app started: one instance each, started per intent. */
    @SuppressWarnings("unchecked")
    public static void runServices() throws Exception {
        Map<String, ServiceController<? extends Service>> running = new HashMap<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!running.containsKey(name)) {
                running.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
            }
            running.get(name).withIntent(intent).startCommand(0, running.size());
        }
    }

    /** Taps a tab of the bottom bar (0 call log ... 4 me) and returns the screen it shows. */
    public static Activity tab(HomePageActivity home, int index) {
        View tab = home.findViewById(TABS[index]);
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return home.getLocalActivityManager().getCurrentActivity();
    }
}
