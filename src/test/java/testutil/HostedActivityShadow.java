package testutil;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every screen of the app is an ActivityGroup. One that the home screen hosts in a tab
 * (LocalActivityManager) has the home screen as its parent, and the home screen has that tab as its
 * current screen; the host's own shadow answers only what a test set, so this one falls back to them.
 */
@Implements(ActivityGroup.class)
public class HostedActivityShadow extends ShadowActivityGroup {

    @RealObject
    private ActivityGroup realGroup;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = super.getParent();
        return parent != null ? parent : (Activity) ReflectionHelpers.getField(realGroup, "mParent");
    }

    @Implementation
    @Override
    protected Activity getCurrentActivity() {
        Activity current = super.getCurrentActivity();
        return current != null ? current : realGroup.getLocalActivityManager().getCurrentActivity();
    }
}
