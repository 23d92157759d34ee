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
}
