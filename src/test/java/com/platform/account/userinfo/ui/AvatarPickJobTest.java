/*
 * Each test signs in, registers a fake app that answers the gallery pick or the camera capture
 * intent, opens the user info detail and taps the avatar row's dialog item. It then hands back an
 * 8×8 PNG as that app would. Finally it waits until the local database's avatar URL for the
 * primary token's ssoid is non-empty, and checks it equals the avatarUrl the server stored under
 * "userinfo:" plus the primary token. installApp is package-visible so other tests can register
 * apps the same way.
 */
package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.userinfo.R;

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

import static localserver.Screens.click;
import static localserver.Screens.settle;
import static localserver.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The avatar row of the user info detail: a picture from the gallery or camera app is uploaded and becomes the account's avatar. */
@RunWith(RobolectricTestRunner.class)
public class AvatarPickJobTest {

    /**
     * Runs after each test, including failed ones, so the database opened by the sign-in is closed
     * every time.
     */
    @After
    public void closeDatabase() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void galleryPictureBecomesTheAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-carol", "carol@example.com");
        // Without an app resolving ACTION_PICK on the external images Uri, the gallery choice
        // would have nothing to start.
        installApp(app, "com.example.gallery", new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        Activity detail = Robolectric.buildActivity(AcUserInfoDetailActivity.class,
                new Intent(app, AcUserInfoDetailActivity.class)).setup().visible().get();

        // Clicking the row titled with the head image string opens the dialog whose list items
        // pick the source; item 1 is the gallery here.
        click(waitForText(detail, app.getString(R.string.ac_string_common_head_image)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Runs the click's posted work so the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // This takes the recorded start; the same intent is passed to receiveResult below, so the
        // result comes back to the request it belongs to.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // What the gallery app hands back: the picked picture's Uri.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer carries the picture's file Uri as the result data.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        String ssoid = AcTokenDbManager.queryPrimaryToken().getSsoid();
        // The upload and profile update finish in the background; settle waits until the stored
        // avatar URL is no longer empty.
        settle(() -> !AcUserInfoDbManager.queryUserInfo(ssoid).getAvatarUrl().isEmpty());
        JSONObject profile = (JSONObject) server.state.get("userinfo:" + AcTokenDbManager.queryPrimaryToken().getPrimaryToken());
        assertEquals(profile.getString("avatarUrl"), AcUserInfoDbManager.queryUserInfo(ssoid).getAvatarUrl());
    }

    @Test
    public void cameraPhotoBecomesTheAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-dan", "dan@example.com");
        // The camera path needs the CAMERA permission granted before the dialog item is chosen.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // The camera choice checks that both the camera and the gallery app are there.
        installApp(app, "com.example.camera", new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        installApp(app, "com.example.gallery", new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        Activity detail = Robolectric.buildActivity(AcUserInfoDetailActivity.class,
                new Intent(app, AcUserInfoDetailActivity.class)).setup().visible().get();

        click(waitForText(detail, app.getString(R.string.ac_string_common_head_image)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the same dialog is the camera choice.
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // What the camera app does: it writes the photo to the file the shared Uri stands for.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".usercenter.fileprovider", output.getAuthority());
        // Maps the provider path to a file under filesDir, e.g. "/images/a.jpg" becomes
        // filesDir/images/a.jpg, the file the provider shares.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), output.getPath().replaceFirst("^/images/", "images/")))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result data is null because the camera writes to the EXTRA_OUTPUT Uri; the app reads
        // the photo from that file instead.
        shadowOf(detail).receiveResult(capture, Activity.RESULT_OK, null);

        String ssoid = AcTokenDbManager.queryPrimaryToken().getSsoid();
        // Waits as in the gallery test, then checks the stored URL against the server's profile.
        settle(() -> !AcUserInfoDbManager.queryUserInfo(ssoid).getAvatarUrl().isEmpty());
        JSONObject profile = (JSONObject) server.state.get("userinfo:" + AcTokenDbManager.queryPrimaryToken().getPrimaryToken());
        assertEquals(profile.getString("avatarUrl"), AcUserInfoDbManager.queryUserInfo(ssoid).getAvatarUrl());
    }

    /** An installed, enabled app that answers the intent, as the device's gallery or camera does. */
    static void installApp(Application app, String packageName, Intent answers) {
        // Two steps are needed: installPackage makes the package known to the package manager, and
        // addResolveInfoForIntent makes resolving the given intent return an activity in that
        // package.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        // The activity name is only the package plus ".Main"; no such class has to exist for the
        // intent to resolve.
        resolve.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(answers, resolve);
    }
}
