/*
 * Starts the program under Robolectric as a device would and checks its first screens. Each test
 * points the account URL setting at a local server, builds the launcher activity from the
 * package's launch intent, and accepts the consent dialog that ShadowDialog reports as the latest.
 * It then idles the main looper and waits for a text of the user centre. The first test also
 * checks which Application and launcher ran, renders the decor view to a PNG and prints the texts
 * found by collectTexts. The second test recreates the activity before the consent is answered.
 */
package com.oplus.account.start;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static localserver.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalrovik.account.controller.AccountController;
import com.oplus.account.AccountApplication;
import com.oplus.account.R;
import com.platform.usercenter.ac.env.AccountUrlManager;

import localserver.AccountServer;
import com.platform.account.base.BizAgent;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

/**
 * The program's start under Robolectric, its host: the Application that the manifest names,
 * then the manifest's launcher activity; once "Agree and use" is tapped, writes the user centre to
 * target/start-screen.png and prints its visible texts. README: mvn -q -B test -Dtest=ProgramStartTest
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest {

    @Test
    public void startsTheLauncherScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The account server stand-in on loopback, and the program's setting pointed at it.
        AccountUrlManager.setServerUrl(app, AccountServer.start().baseUrl());
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest declares a launcher", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // The Application ran the account init, and the launcher is the user centre, still open.
        assertEquals(AccountApplication.class, app.getClass());
        // The Application must be the same instance BizAgent holds as its app context, showing the
        // account init ran with it.
        assertSame(app, BizAgent.getInstance().getAppContext());
        assertEquals(AcUserCenterActivity.class, launcher);
        assertFalse(activity.isFinishing());
        // The first run asks for the privacy consent; agreeing builds the user centre.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> consentTexts = new ArrayList<>();
        collectTexts(consent.getWindow().getDecorView(), consentTexts);
        System.out.println("Consent: " + consentTexts);
        assertTrue(consentTexts.contains(app.getString(R.string.ac_cta_title)));
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the click run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        // After the agreement, the controller must report privacy status 1.
        assertTrue(AccountController.getInstance().getPrivacyStatus(app) == 1);
        // The user centre is drawn once it shows.
        waitForText(activity, app.getString(R.string.ac_string_ui_heytap_id_space));
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has zero size; the fallbacks of 822 by 1462 pixels are 411 by
        // 731 dp at xhdpi, which scales by 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 822, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 1462, View.MeasureSpec.EXACTLY));
        // layout must follow measure, so that getWidth and getHeight return the measured size used
        // for the bitmap.
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // With NATIVE graphics mode, draw writes real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> userCentre = new ArrayList<>();
        collectTexts(root, userCentre);
        System.out.println("Screen: " + launcher.getName() + " -> " + png.getAbsolutePath());
        for (String text : userCentre) {
            System.out.println("  " + text);
        }
        assertTrue(userCentre.contains(app.getString(R.string.ac_string_ui_heytap_id_space)));
    }

    /** The launcher turned while it asks for consent still builds the user centre once the user agrees. */
    @Test
    public void launcherRecreatedBeforeConsentShowsTheUserCentre() {
        Context app = RuntimeEnvironment.getApplication();
        AccountUrlManager.setServerUrl(app, AccountServer.start().baseUrl());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // get() after recreate returns the rebuilt instance, so the user centre text is searched
        // for on the activity that exists after the rotation.
        Activity activity = Robolectric.buildActivity(AcUserCenterActivity.class, launch).setup().visible().recreate().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(waitForText(activity, app.getString(R.string.ac_string_ui_heytap_id_space)));
    }

    /**
     * Collects the non-empty texts of visible TextViews in depth-first order.
     */
    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view ends the walk for its whole subtree, including children marked
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
