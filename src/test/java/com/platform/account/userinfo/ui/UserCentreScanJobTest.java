package com.platform.account.userinfo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalrovik.viewmodel.LoginStateStore;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.userinfo.R;
import com.platform.account.zxing.AcCaptureActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import localserver.AccountServer;
import localserver.SignedInStart;

import static localserver.Screens.find;
import static localserver.Screens.settle;
import static localserver.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The user centre's scan entry: a QR code in the camera's frame is decoded and what it holds is acted on. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreScanJobTest {
    private static final String ADDRESS = "https://shop.example/item?id=42";

    @After
    public void closeDatabase() {
        SignedInStart.closeDatabase();
    }

    @Test
    public void scannedAddressOpensInTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-dave", "dave@example.com");
        // The account has a passkey, so the code is asked about it first, then opened as an address.
        server.state.put("passkey:" + AcTokenDbManager.queryPrimaryToken().getPrimaryToken(),
                new JSONObject().put("keyId", "key-1").put("rpId", "account.example"));
        Activity centre = scanFromTheUserCentre(app, ADDRESS);

        Intent[] opened = new Intent[1];
        settle(() -> opened[0] != null || (opened[0] = shadowOf(centre).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals(ADDRESS, opened[0].getDataString());
    }

    /** Without a passkey of the account the scan asks to verify instead; declining ends it with nothing opened. */
    @Test
    public void accountWithoutPasskeyIsAskedToVerify() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInStart.signedIn(app, "run-dave", "dave@example.com");
        Activity centre = scanFromTheUserCentre(app, ADDRESS);

        String verify = app.getString(R.string.ac_string_dialog_passkey_jump_verify);
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), verify) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((FragmentActivity) centre).getSupportFragmentManager().findFragmentByTag("AcScanPermissionFragment"));
        assertNull(shadowOf(centre).getNextStartedActivity());
    }

    /**
     * Signed in with a camera and a browser: the user centre's scan entry opens the scan screen, a
     * frame holding the code is decoded there, and its result goes back to the user centre.
     */
    private static Activity scanFromTheUserCentre(Application app, String code) throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        LoginStateStore.refresh(app, AppInfoUtil.getDefaultSourceInfo());
        Activity centre = Robolectric.buildActivity(AcUserCenterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().visible().get();
        waitForText(centre, "dave@example.com");

        centre.findViewById(R.id.scanner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(centre).getNextStartedActivityForResult().intent;
        AcCaptureActivity capture = Robolectric.buildActivity(AcCaptureActivity.class, scan).setup().get();
        byte[] frame = previewFrame(code);
        settle(() -> {
            // A frame that comes before the decode thread asked for one is dropped.
            capture.getCameraManager().onPreviewFrame(frame, null);
            return capture.isFinishing();
        });
        shadowOf(centre).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The scan screen's start comes first among the centre's started screens.
        assertEquals(scan.getComponent(), shadowOf(centre).getNextStartedActivity().getComponent());
        return centre;
    }

    /** A YUV frame of the camera's preview size with the code drawn black on white in its middle. */
    private static byte[] previewFrame(String content) throws Exception {
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.release();
        int side = Math.min(size.width, size.height) - 40;
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    frame[((size.height - side) / 2 + y) * size.width + (size.width - side) / 2 + x] = 0;
                }
            }
        }
        return frame;
    }
}
