/*
 * Puts the loading overlay in a bare FragmentActivity and runs hide and show on it. The main
 * looper's clock is moved forward to land first inside the fade-out and then after it. Each show
 * must bring back full visibility, full alpha and the added loading fragment.
 */
package com.platform.account.userinfo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The loading overlay: show() after hide() shows it again, whether the fade-out is running or over. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageLoadingViewTest {

    @Test
    public void showAfterHideShowsTheOverlayAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccountPageLoadingView view = new AccountPageLoadingView(activity);
        view.setId(View.generateViewId());
        activity.setContentView(view);
        view.show(activity.getSupportFragmentManager());

        view.hide(0);
        // The 100 ms idle falls inside the fade-out and the 500 ms idle falls after it, so the
        // fade is taken to last between those two times.
        idle(100); // the fade-out is running
        view.show(activity.getSupportFragmentManager());
        idle(500);
        assertShown(view);

        view.hide(0);
        idle(500); // the fade-out is over
        view.show(activity.getSupportFragmentManager());
        idle(500);
        assertShown(view);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertShown(AccountPageLoadingView view) {
        assertEquals(View.VISIBLE, view.getVisibility());
        // Alpha must be exactly 1 (delta 0), so a show that interrupts the fade has to reset alpha
        // as well as visibility.
        assertEquals(1f, view.getAlpha(), 0f);
        assertTrue(view.mLoadingFragment.isAdded());
    }
}
