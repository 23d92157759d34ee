/*
 * Checks that a background the avatar app hands back that cannot be read from its file path ends
 * in one failed result for the page. The test signs in, loads the user info, and attaches a Page
 * fragment, whose onCreate builds the picker. The picked response is then passed to the picker's
 * upload handling, and the main looper is idled so the result reaches the page's list.
 */
package com.jalrovik.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.modify.AvatarModifyListener;
import com.jalrovik.response.AvatarResponseCallback;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.manager.AcUserInfoManager;

import localserver.SignedInStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the Omoji app hands back for the background is saved and uploaded for the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class AvatarUploadPickerTest {

    @After
    public void closeDatabase() {
        // Closes the database that signedIn opened, so the next test starts with none.
        SignedInStart.closeDatabase();
    }

    @Test
    public void backgroundThatCannotBeSavedIsReportedAsAnError() {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-carol", "carol@example.com");
        AcUserInfoManager.getInstance().requestUserInfo("test", AppInfoUtil.getDefaultSourceInfo());
        Page page = new Page();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the fragment's onCreate at once, so the picker exists before it is used
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();

        // The response succeeds, but its background points to a file that does not exist, so
        // saving it has to fail.
        AcApiResponse picked = AcApiResponse.createSucceed(new AcAvatarResponse(null, "file:///missing/bg.webp", ""));
        AvatarUploadPicker.handleUploadResult(page.picker, picked, new AvatarResponseCallback(page.picker));
        // The result is delivered through the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, page.results.size());
        // Exactly one result arrives, and it is a failure.
        assertFalse(page.results.get(0).isSuccess());
    }

    /** A page that changes the avatar through the picker, as the user centre does. */
    public static class Page extends Fragment implements AvatarModifyListener {
        final List<AcApiResponse> results = new ArrayList<>();
        AvatarUploadPicker picker;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment serves both as the picker's host and as the listener that receives its
            // results.
            picker = new AvatarUploadPicker(this, "my", this);
        }

        @Override
        public boolean isAttached() {
            // The picker is told whether the page is still added to its activity.
            return isAdded();
        }

        @Override
        public void onAvatarResult(AcApiResponse acApiResponse) {
            results.add(acApiResponse);
        }
    }
}
