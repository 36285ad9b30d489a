/*
 * Runs the app's start path once as a single test and leaves a picture and a text dump of each
 * screen it reaches. It brings up the server and the tab host, then sets up WelcomeActivity.
 * App.open follows it to GuideActivity and, after a click on btn_go, to HomePageActivity. show
 * measures, lays out and draws each decor view into a bitmap, which the NATIVE graphics mode makes
 * real pixels. collect then walks the view tree for visible, non-empty texts.
 */
package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarodex.app.txl.activity.login.GuideActivity;
import com.brarodex.app.txl.activity.login.WelcomeActivity;
import com.brarodex.quanquan.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;
import testutil.App;

/**
 * The program's start (README): the stand-in server, then the manifest's launcher under Robolectric,
 * followed to the screens it settles on; each is written as a PNG under target/start and its texts
 * are printed. Run on its own with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        App.startServer();
        App.hostTabs();
        // Set before any activity starts, so exceptions thrown on threads they spawn are printed
        // with their stack trace.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        show("welcome", welcome);
        GuideActivity guide = App.open(welcome, GuideActivity.class);
        show("guide", guide);
        guide.findViewById(R.id.btn_go).performClick();
        show("home", App.open(guide, com.brarodex.app.txl.activity.home.HomePageActivity.class));
        // Reached only when no earlier step throws, so a failure leaves the server running.
        StandInServer.stop();
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has no window size here, so it is measured and laid out by hand to
        // exactly the bitmap's 480x800 before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/" + name + ".png");
        // Creates target/start on the first run; its result is ignored because the directory may
        // already exist.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + "):" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels are listed; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in index order, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
