package com.platform.account.support.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The base of the older pages: a page opened from push knows it, its loading dialog goes away when
 * the user cancels it, and the pages it opens get the caller's source info.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseCommonActivityTest {

    public static class Page extends BaseCommonActivity {
    }

    @Test
    public void pushMarkLoadingCancelAndSourceInfoHandedOn() {
        String sourceInfo = "{\"packageName\":\"com.example.app\"}";
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), Page.class)
                .putExtra("com.usercenter.action.activity.FROM_PUSH", true).putExtra("extra_source_info", sourceInfo);
        Page page = Robolectric.buildActivity(Page.class, launch).setup().get();
        assertTrue(page.mIsFromPush);

        page.showLoadingDialog(true);
        assertTrue(page.isLoading());
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isLoading());

        page.startActivity(new Intent("com.example.action.NEXT"));
        assertEquals(sourceInfo, shadowOf(page).getNextStartedActivity().getStringExtra("extra_source_info"));
    }
}
