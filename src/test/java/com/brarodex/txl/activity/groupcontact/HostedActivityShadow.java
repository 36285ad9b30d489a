package com.brarodex.txl.activity.groupcontact;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;

/** A screen hosted by an ActivityGroup answers getParent() with its host, as on a device. */
@Implements(ActivityGroup.class)
public class HostedActivityShadow extends ShadowActivityGroup {
    @RealObject
    ActivityGroup real;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity host = ReflectionHelpers.getField(real, "mParent");
        return host != null ? host : super.getParent();
    }
}
