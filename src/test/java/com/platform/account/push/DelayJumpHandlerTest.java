/*
 * Hands NotificationClickReceiver a link to another package's activity, then a link to an action
 * no activity answers. The first must start unchanged in a new task; the second must start
 * nothing.
 */
package com.platform.account.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.platform.account.push.notification.NotificationClickReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tapped notification that links to another app opens that app's page as it is, in a new task;
 * a link that no page answers is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class DelayJumpHandlerTest {

    @Test
    public void otherAppsPageOpensInANewTaskUnmarkedAndALinkToNothingIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName other = new ComponentName("com.example.wallet", "com.example.wallet.CardPage");
        // Registers the other app's activity with the package manager, so the link resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        // linkedUrl holds the target intent as an intent: URI string, which the receiver turns
        // back into an intent.
        Intent tap = new Intent(app, NotificationClickReceiver.class)
                .putExtra("linkedUrl", new Intent().setComponent(other).toUri(Intent.URI_INTENT_SCHEME));

        new NotificationClickReceiver().onReceive(app, tap);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(other, started.getComponent());
        // The receiver is not an activity, so the start must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The page belongs to another package, so the from-push mark is not added.
        assertFalse(started.hasExtra("com.usercenter.action.activity.FROM_PUSH"));

        // No activity is registered for this action, so the link resolves to nothing.
        Intent nowhere = new Intent("com.example.action.NO_SUCH_PAGE");
        new NotificationClickReceiver().onReceive(app, new Intent().putExtra("linkedUrl", nowhere.toUri(Intent.URI_INTENT_SCHEME)));
        // An unresolvable link starts nothing and throws nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
