/*
 * Opens two sign-in pages, sends the success broadcast as if it came from the second, and checks
 * which page finishes. The broadcast carries the second page's task id, with its hashCode as the
 * page id, so a receiver can tell the sender apart from the other pages.
 */
package com.platform.account.sign.common.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.platform.account.sign.login.activity.AccountLoginMainActivity;

import localserver.SignedInStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-in's success broadcast (LOGIN_SUCCESS_BROADCAST_ACTION, sent by the page whose sign-in
 * succeeded with its task and page id): the other sign-in pages of that task close, the sender stays.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSuccessReceiverTest {

    @Test
    public void successOfOnePageClosesTheOtherSignInPagesOfItsTask() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.consented(app);
        Activity first = Robolectric.buildActivity(AccountLoginMainActivity.class).setup().get();
        Activity second = Robolectric.buildActivity(AccountLoginMainActivity.class).setup().get();

        Intent success = new Intent("LOGIN_SUCCESS_BROADCAST_ACTION");
        success.putExtra("EXTRA_LOGIN_SUCCESS_TASK_ID", second.getTaskId());
        success.putExtra("EXTRA_LOGIN_SUCCESS_PAGE_ID", second.hashCode());
        // LocalBroadcastManager delivers through a main-thread handler, so the receivers run only
        // once the main looper is idled on the next line.
        LocalBroadcastManager.getInstance(second).sendBroadcast(success);
        shadowOf(Looper.getMainLooper()).idle();

        // The page whose hashCode matches the page id stays open, while the other sign-in page is
        // asked to finish.
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
    }
}
