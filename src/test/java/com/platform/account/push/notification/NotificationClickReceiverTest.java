package com.platform.account.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.platform.account.base.utils.activity.ActivityManager;
import com.platform.account.push.SplashActivity;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tap on a push notification opens the page its link names; a page of this app is marked as
 * opened from push.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest {

    @Test
    public void tapOpensTheLinkedPageMarkedAsFromPush() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName page = new ComponentName(app.getPackageName(), "com.example.LinkedPage");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(page);
        ActivityManager.addActivity(Robolectric.buildActivity(Activity.class).create().get());
        Intent link = new Intent().setComponent(page).putExtra("item", "42");
        Intent tap = new Intent(app, NotificationClickReceiver.class)
                .putExtra("linkedUrl", link.toUri(Intent.URI_INTENT_SCHEME));

        new NotificationClickReceiver().onReceive(app, tap);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(page, started.getComponent());
        assertEquals("42", started.getStringExtra("item"));
        assertTrue(started.getBooleanExtra("com.usercenter.action.activity.FROM_PUSH", false));
        assertNull(started.getStringExtra("linkedUrl"));
    }

    /**
     * Once the user has closed the last page (the launcher's user centre), the tap goes through the
     * start page (route /Vip/splash), which opens the linked page, marked to go back to the main
     * page, and closes.
     */
    @Test
    public void tapAfterTheLastPageClosedOpensTheLinkedPageThroughTheStartPage() {
        Application app = RuntimeEnvironment.getApplication();
        synchronized (ActivityManager.mCreatActivityMap) {
            // The page the other test of this class may have left open in this JVM.
            ActivityManager.mCreatActivityMap.clear();
        }
        Robolectric.buildActivity(AcUserCenterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();
        ComponentName page = new ComponentName(app, AcUserCenterActivity.class);
        Intent link = new Intent().setComponent(page).putExtra("item", "42");

        new NotificationClickReceiver().onReceive(app, new Intent(app, NotificationClickReceiver.class)
                .putExtra("linkedUrl", link.toUri(Intent.URI_INTENT_SCHEME)));
        Intent splash = shadowOf(app).getNextStartedActivity();
        Activity start = Robolectric.buildActivity(SplashActivity.class, splash).create().get();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(page, started.getComponent());
        assertEquals("42", started.getStringExtra("item"));
        assertTrue(started.getBooleanExtra("needBackMain", false));
        assertTrue(start.isFinishing());
    }
}
