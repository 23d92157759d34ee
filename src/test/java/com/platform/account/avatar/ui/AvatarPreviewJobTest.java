/*
 * Starts the avatar preview activity for an account signed in through SignedInStart, then checks
 * what it shows. The activity must host the avatar fragment, resumed, directly inside its content
 * container. The fragment's toolbar must show the head-image title, and the window's navigation
 * bar must use the dark card background colour. The controller field is shared with the @After
 * method, which runs the activity down and then closes the database.
 */
package com.platform.account.avatar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.jalrovik.avatar2.AvatarFragment;
import com.oplus.account.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import localserver.AccountServer;
import localserver.SignedInStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The avatar preview, opened by its manifest component for an account signed in against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AvatarPreviewJobTest {
    /**
     * Stays null if the test fails before building the activity, which is why close() checks it
     * before pausing, stopping and destroying.
     */
    private ActivityController<AcAvatarPreviewActivity> screen;

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Runs after the activity is destroyed, so the screen is no longer active when the
        // database closes.
        SignedInStart.closeDatabase();
    }

    @Test
    public void previewShowsTheAvatarFragmentOverItsNavigationBarStyle() {
        Context app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-alice", "alice@example.com");

        // setup() moves the activity through create, start and resume, and visible() attaches its
        // window so views are laid out and have parents.
        screen = Robolectric.buildActivity(AcAvatarPreviewActivity.class,
                new Intent(app, AcAvatarPreviewActivity.class).putExtra("origin", "my")).setup().visible();
        // Runs any work the activity posted to the main thread while starting, so the fragment is
        // in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AcAvatarPreviewActivity preview = screen.get();

        // The lookup uses the fragment class's simple name as the tag, so it only works if the
        // activity added the fragment under that same tag.
        AvatarFragment fragment = (AvatarFragment) preview.getSupportFragmentManager()
                .findFragmentByTag(AvatarFragment.class.getSimpleName());
        assertNotNull(fragment);
        assertTrue(fragment.isResumed());
        // The fragment's root view must be a direct child of the content container, not of some
        // view nested inside it.
        assertEquals(preview.findViewById(R.id.content_container), fragment.requireView().getParent());
        assertEquals(app.getString(R.string.ac_string_common_head_image), fragment.toolbar.getTitle().toString());
        // A phone screen: the base's window set-up applied the page's dark navigation bar.
        assertEquals(ContextCompat.getColor(preview, R.color.coui_color_background_with_card_dark),
                preview.getWindow().getNavigationBarColor());
    }
}
