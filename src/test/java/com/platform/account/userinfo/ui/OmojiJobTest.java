package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.userinfo.R;
import com.platform.account.userinfo.dialog.SelectPictureActivity;
import com.platform.account.userinfo.observer.OmojiObserver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import localserver.AccountServer;
import localserver.SignedInStart;

import static localserver.Screens.settle;
import static localserver.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Omoji item of the avatar choice: the Omoji app's head icon is uploaded and becomes the
 * account's avatar. The choice screen is opened with the intent that the user info detail's
 * avatar row of AcUserInfoDetailFragment (gotoAvatar) sends; the detail screen that the program
 * shows offers Omoji only behind hidden names.
 */
@RunWith(RobolectricTestRunner.class)
public class OmojiJobTest {

    @After
    public void closeDatabase() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void omojiHeadIconBecomesTheAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-erin", "erin@example.com");
        server.state.put("bizconfig:omojiEnabled", "true");
        AvatarPickJobTest.installApp(app, OmojiObserver.PACKAGE_NAME_OMOJI, new Intent(OmojiObserver.ACTION_OMIJI));
        // The Omoji choice checks that the camera app is there.
        AvatarPickJobTest.installApp(app, "com.example.camera", new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        // The first page loads the profile; the app's start fetches the server's config.
        Activity detail = Robolectric.buildActivity(AcUserInfoDetailActivity.class,
                new Intent(app, AcUserInfoDetailActivity.class)).setup().visible().get();
        waitForText(detail, app.getString(R.string.ac_string_common_head_image));
        settle(() -> OmojiObserver.isShowOmoji(app));

        Activity choice = Robolectric.buildActivity(SelectPictureActivity.class,
                new Intent(app, SelectPictureActivity.class).putExtra("origin", "setting")).setup().visible().get();
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.ac_string_userinfo_avatar_omoji), dialog.getListView().getItemAtPosition(2).toString());
        dialog.getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent container = shadowOf(choice).getNextStartedActivity();
        Activity omoji = Robolectric.buildActivity(OmojiContainerActivity.class, container).setup().get();
        Intent main = shadowOf(omoji).getNextStartedActivityForResult().intent;
        assertEquals(OmojiObserver.ACTION_OMIJI, main.getAction());

        // What the Omoji app hands back: the Uri of the head icon it made.
        File icon = new File(app.getCacheDir(), "omoji.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(omoji).receiveResult(main, Activity.RESULT_OK, new Intent().putExtra("headicon", Uri.fromFile(icon).toString()));

        String ssoid = AcTokenDbManager.queryPrimaryToken().getSsoid();
        settle(() -> choice.isFinishing() && !AcUserInfoDbManager.queryUserInfo(ssoid).getAvatarUrl().isEmpty());
        JSONObject profile = (JSONObject) server.state.get("userinfo:" + AcTokenDbManager.queryPrimaryToken().getPrimaryToken());
        assertEquals(profile.getString("avatarUrl"), AcUserInfoDbManager.queryUserInfo(ssoid).getAvatarUrl());
    }
}
