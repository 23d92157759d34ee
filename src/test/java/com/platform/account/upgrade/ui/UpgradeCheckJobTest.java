/*
 * Checks the upgrade flow against offers placed in the local server's state. It covers the monitor
 * service's check and notification, the upgrade screen's offer, failure and retry dialogs, the
 * download handed to the installer, and the reminder count kept in default shared preferences.
 * Background work is awaited with settle, which polls a condition while draining the main looper.
 * AcUpgradeActivity.currentDialogId is read as the record of which dialog the screen last showed.
 * Each test closes the shared database afterwards.
 */
package com.platform.account.upgrade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.heytap.upgrade.model.UpgradeInfo;
import com.jalrovik.account.controller.AccountController;
import com.oplus.account.R;
import com.platform.account.settings.ui.AccountAppSettingActivity;
import com.platform.account.upgrade.AcUpgradeManager;
import com.platform.account.userinfo.ui.AcUserCenterActivity;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import localserver.AccountServer;
import localserver.Screens;
import localserver.SignedInStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Upgrade check: the monitor service, started as the automatic check starts it
 * (AcUpgradeMonitorService.notifyUpgrade), asks the server for an upgrade and posts a
 * notification; tapping it opens the upgrade screen, which checks again and offers the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckJobTest {

    @Test
    public void offeredUpgradeIsNotifiedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        // The offer is keyed by "upgrade:offer:" plus the package name and carries flag 0, version
        // 99 and the comment the dialog must show.
        server.state.put("upgrade:offer:" + app.getPackageName(), new JSONObject().put("upgradeFlag", 0)
                .put("versionCode", 99).put("versionName", "9.9").put("upgradeComment", "Faster sign-in"));

        AcUpgradeMonitorService.notifyUpgrade(app);
        // Robolectric records the service start instead of running it, so the test takes the
        // intent and runs the service itself.
        Intent command = shadowOf(app).getNextStartedService();
        // Delivers the recorded command with flags 0 and start id 1, as the system would on a
        // first start.
        Robolectric.buildService(AcUpgradeMonitorService.class, command).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The check answers off the main thread, so the notification is polled for instead of read
        // at once.
        settle(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);

        // The notification's pending intent keeps the intent it will start, which is used to open
        // the screen as a tap would.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        AcUpgradeActivity screen = Robolectric.buildActivity(AcUpgradeActivity.class, open).setup().get();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // android.R.id.message is the dialog's message view, which holds the offer's
        // upgradeComment.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Faster sign-in", message.getText().toString());
        assertEquals(1001, AcUpgradeActivity.currentDialogId);
        // The manager's record of the offer is set by the screen's own check as well as by the
        // dialog.
        assertTrue(AcUpgradeManager.getInstance().hasUpgrade(app));
    }

    /**
     * Upgrading from the offer (the screen as its notification opens it): the package the server
     * serves for the offered version is downloaded and, its MD5 matching the offer, handed to the
     * package installer.
     */
    @Test
    public void acceptedUpgradeIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        server.state.put("upgrade:offer:" + app.getPackageName(), new JSONObject().put("upgradeFlag", 0)
                .put("versionCode", 99).put("versionName", "9.9").put("upgradeComment", "Faster sign-in"));

        // A plain intent to the screen opens it the same way the notification's intent does.
        Robolectric.buildActivity(AcUpgradeActivity.class, new Intent(app, AcUpgradeActivity.class)).setup();
        settle(() -> AcUpgradeActivity.currentDialogId == 1001 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A screen that another test's late thread started may come first.
        Intent[] started = new Intent[1];
        // Takes started activities one at a time until an ACTION_VIEW appears or the queue is
        // empty. The one-slot array keeps the found intent across settle's rounds, since the
        // lambda cannot assign a local.
        settle(() -> {
            while ((started[0] == null || !Intent.ACTION_VIEW.equals(started[0].getAction()))
                    && shadowOf(app).peekNextStartedActivity() != null) {
                started[0] = shadowOf(app).getNextStartedActivity();
            }
            return started[0] != null && Intent.ACTION_VIEW.equals(started[0].getAction());
        });

        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer intent uses the package-archive MIME type and a content URI from the app's
        // own file provider.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        // The provider's last path segment is the file's name under the app's upgrade folder,
        // where the download was written.
        File apk = new File(app.getFilesDir(), "upgrade/" + install.getData().getLastPathSegment());
        // The package the local server serves is a JSON body, so the check reads it as JSON: its
        // versionCode must be the offered 99.
        JSONObject served = new JSONObject(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertEquals(99, served.getJSONObject("data").getInt("versionCode"));
    }

    /** Leaving the upgrade screen while its check runs: the check's answer shows no dialog on the left screen. */
    @Test
    public void screenLeftDuringTheCheckShowsNoDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        server.state.put("upgrade:offer:" + app.getPackageName(), new JSONObject().put("upgradeFlag", 0)
                .put("versionCode", 99).put("versionName", "9.9").put("upgradeComment", "Faster sign-in"));

        AcUpgradeActivity screen = Robolectric.buildActivity(AcUpgradeActivity.class,
                new Intent(app, AcUpgradeActivity.class)).create().get();
        screen.onBackPressed();
        // Waits until the check has answered, so the missing dialog is not just a check still
        // running.
        settle(() -> AcUpgradeManager.getInstance().hasUpgrade(app));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A check that fails shows the try-again dialog; trying again asks the server once more. */
    @Test
    public void failedCheckIsTriedAgainFromItsDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        // Flag 2 with a different comment; this test only checks the failure and retry dialog ids.
        server.state.put("upgrade:offer:" + app.getPackageName(), new JSONObject().put("upgradeFlag", 2)
                .put("versionCode", 99).put("versionName", "9.9").put("upgradeComment", "Required fix"));
        // The extra "offline/" path makes the check's request fail, which brings up the try-again
        // dialog.
        AccountUrlManager.setServerUrl(app, server.baseUrl() + "offline/");

        Robolectric.buildActivity(AcUpgradeActivity.class, new Intent(app, AcUpgradeActivity.class)).setup();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // 1003 is the id the screen records for the failed-check dialog.
        assertEquals(1003, AcUpgradeActivity.currentDialogId);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();

        // The base URL is put back before retrying, so the second request can reach the server.
        AccountUrlManager.setServerUrl(app, server.baseUrl());
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for a new dialog, not the failed one, which shows the retry asked the server
        // again.
        settle(() -> ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1004, AcUpgradeActivity.currentDialogId);
    }

    /**
     * The upgrade service that the Application hands to the init: the signed-in user centre's
     * check finds the server's offer and reminds of it (the monitor service's notification), and
     * the Settings version row, opened from the user centre, opens the upgrade screen, which offers it.
     */
    @Test
    public void userCentreChecksAndVersionRowOpensTheUpgradeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.signedIn(app, "run-upgrade", "dora@example.com");
        server.state.put("upgrade:offer:" + app.getPackageName(), new JSONObject().put("upgradeFlag", 0)
                .put("versionCode", 99).put("versionName", "9.9").put("upgradeComment", "Faster sign-in"));
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Marks the active network as having internet, so code reading its capabilities sees the
        // device online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);

        Activity centre = Robolectric.buildActivity(AcUserCenterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().visible().get();
        boolean[] reminded = new boolean[1];
        settle(() -> {
            // Drains started services until one is the monitor service with command 10 or none are
            // left. The array keeps the result across settle's rounds.
            for (Intent s; !reminded[0] && (s = shadowOf(app).getNextStartedService()) != null; ) {
                reminded[0] = AcUpgradeMonitorService.class.getName().equals(s.getComponent().getClassName())
                        && s.getIntExtra("extra.cmd", 0) == 10;
            }
            return reminded[0];
        });

        Screens.click(Screens.waitForText(centre, centre.getString(R.string.ac_string_userinfo_setting_menu)));
        // The settings menu item's click is only recorded, so the settings screen is built from
        // the intent it started.
        Activity settings = Robolectric.buildActivity(AccountAppSettingActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().visible().get();
        Screens.click(Screens.waitForText(settings, settings.getString(R.string.ac_string_account_setting_version)));
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(AcUpgradeActivity.class.getName(), open.getComponent().getClassName());
        // The upgrade screen then runs its own check and must show the offer dialog, id 1001.
        Robolectric.buildActivity(AcUpgradeActivity.class, open).setup();
        settle(() -> AcUpgradeActivity.currentDialogId == 1001 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A newer offer is reminded again after three reminders of the older one (upgrade flag 0). */
    @Test
    public void newerOfferIsRemindedAfterTheOlderOnesReminders() {
        Application app = RuntimeEnvironment.getApplication();
        // Records three reminders already given for version 98 before the check sees version 99.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("p.last.upgrade.version", 98)
                .putInt("p.remind.times", 3).commit();
        UpgradeInfo offer = new UpgradeInfo();
        offer.upgradeFlag = 0;
        offer.versionCode = 99;

        // The controller's completion handler decides on the reminder, with no server involved.
        new AccountController(app).onCompleteCheck(offer);

        assertEquals(10, shadowOf(app).getNextStartedService().getIntExtra("extra.cmd", 0));
        // The count restarts for the newer offer: 3 reminders for 98 become 1 after the first
        // reminder for 99.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("p.remind.times", 0));
    }

    @After
    public void closeDatabase() {
        // Closing after each test keeps one test's database state from reaching the next.
        SignedInStart.closeDatabase();
    }

    private static void settle(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 300 times, 50 ms apart, draining the main looper each round, so it waits
        // about 15 seconds at most.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition never met fails the test instead of
        // passing silently.
        assertTrue(condition.getAsBoolean());
    }
}
