/*
 * Checks what the cloud boot guide hands back. The first test goes through the whole path: the
 * local server holds a guide config for this device's brand, the account boot page signs in, waits
 * for the config to mark the cloud boot as needed, and starts the guide, whose result the test
 * feeds back to the boot page so it can finish with a notify result. The second opens the guide on
 * its own and reads its result directly from the finishing activity. Started activities are only
 * recorded, so intents are read with nextStarted and handed on by hand, and the fetched config is
 * cleared after each test.
 */
package com.heytap.cloudsdk.bootguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.heytap.cloudsdk.R;
import com.heytap.cloudsdk.bean.CloudBootGuideResult;
import com.heytap.cloudsdk.widget.CloudBootGuideSwitchCardView;
import com.jalrovik.bootguide.BootGuideManager;
import com.jalrovik.cloudboot.CloudBootConfig;
import com.platform.account.sign.boot.AcBootGuideActivity;

import localserver.AccountServer;
import localserver.SignedInStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Cloud boot guide job: the switches the user leaves on are handed back to the opener. */
@RunWith(RobolectricTestRunner.class)
public class CloudBootGuideActivityTest {

    /**
     * The theme is set on the built activity before setup, since views inflated in onCreate take
     * their style from it.
     */
    private CloudBootGuideActivity open() {
        ActivityController<CloudBootGuideActivity> controller = Robolectric.buildActivity(CloudBootGuideActivity.class);
        controller.get().setTheme(com.oplus.account.R.style.AppTheme);
        return controller.setup().get();
    }

    /**
     * Reads the result the guide finished with and checks that it finished with RESULT_OK.
     */
    private static CloudBootGuideResult result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (CloudBootGuideResult) shadowOf(activity).getResultIntent().getSerializableExtra("extra_result_data");
    }

    @After
    public void forgetTheFetchedConfig() {
        // Both singletons outlive a test, so the config and the boot flag are reset for the next
        // one.
        BootGuideManager.getInstance().setConfig(null);
        CloudBootConfig.getInstance().setNeedCloudBoot(false);
    }

    /** Waits for the next activity that page starts, while the background work and the main looper run. */
    private static Intent nextStarted(Activity page) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Idling each round lets the posted callbacks run, and the sleep gives the background
            // work time; 100 rounds of 50 ms is about five seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started from " + page);
    }

    /**
     * The setup wizard opens the account's boot page (AcBootGuideActivity with the caller's package); the
     * user signs in from it, the cloud server asks for the guide, and the switches come back to the wizard.
     */
    @Test
    public void bootPageSignInOpensTheGuideWithTheServerDefaultsAndHandsTheSwitchesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = SignedInStart.consented(app);
        // The guide config is keyed by Build.BRAND, asks for the guide page and sets sync on by
        // default.
        server.state.put("cloudkit:bootguide:" + Build.BRAND, new JSONObject().put("openGuidePage", true)
                .put("functionDefaultSwitchVO", new JSONObject().put("openSync", true)));
        Intent wizard = new Intent(app, AcBootGuideActivity.class).putExtra("extra_package_name", app.getPackageName());
        AcBootGuideActivity boot = Robolectric.buildActivity(AcBootGuideActivity.class, wizard).setup().get();
        boot.findViewById(com.oplus.account.R.id.btn_login).performClick();
        // The login screen's intent is kept so its result can be delivered to the boot page later.
        Intent login = nextStarted(boot);
        SignedInStart.signedIn(app, "run-boot", "boot@example.com");
        // The config comes back from the server in the background, so this waits up to about five
        // seconds for the boot flag it sets.
        for (int i = 0; i < 100 && !CloudBootConfig.getInstance().isNeedCloudBoot(); i++) {
            Thread.sleep(50);
        }
        // A successful login result makes the boot page start the guide, whose intent is read
        // next.
        shadowOf(boot).receiveResult(login, Activity.RESULT_OK, null);

        Intent guideIntent = nextStarted(boot);
        ActivityController<CloudBootGuideActivity> controller = Robolectric.buildActivity(CloudBootGuideActivity.class, guideIntent);
        controller.get().setTheme(com.oplus.account.R.style.AppTheme);
        CloudBootGuideActivity guide = controller.setup().get();
        // The sync card starts checked because of the server's default.
        assertTrue(((CloudBootGuideSwitchCardView) guide.findViewById(R.id.sync_card)).isChecked());
        // no find-phone app: its card is hidden
        assertEquals(View.GONE, guide.findViewById(R.id.find_card).getVisibility());
        guide.findViewById(R.id.btn_open).performClick();

        // The guide's own result code and intent are passed back to the boot page, which then
        // finishes.
        shadowOf(boot).receiveResult(guideIntent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        assertTrue(boot.isFinishing());
        JSONObject notify = new JSONObject(shadowOf(boot).getResultIntent().getStringExtra("notifyResult"));
        // The notify result carries 50001001 as its result code and the switch states as a JSON
        // string inside cloudData.
        assertEquals(50001001, notify.getInt("result"));
        JSONObject switches = new JSONObject(notify.getJSONObject("cloudData").getString("switchStatusJson"));
        assertTrue(switches.getBoolean(CloudBootGuideResult.CLOUD_SWITCH_KEY_SYNC));
        // Backup was never set, so it comes back off beside the sync switch the server turned on.
        assertFalse(switches.getBoolean(CloudBootGuideResult.CLOUD_SWITCH_KEY_BACKUP));
    }

    @Test
    public void openWithEverySwitchOffIsSkipAndBackReportsAllOff() throws Exception {
        // Without an intent or a fetched config, every card starts off, so open is reported as a
        // skip.
        CloudBootGuideActivity skipped = open();
        skipped.findViewById(R.id.btn_open).performClick();
        assertEquals(CloudBootGuideResult.CLICK_TYPE_SKIP, result(skipped).clickType);

        CloudBootGuideActivity back = open();
        CloudBootGuideSwitchCardView backup = back.findViewById(R.id.backup_card);
        // The backup card is tapped before leaving, yet the back result still holds backup as off.
        backup.findViewById(R.id.card_preference).performClick();
        back.findViewById(R.id.btn_back).performClick();
        CloudBootGuideResult result = result(back);
        assertEquals(CloudBootGuideResult.CLICK_TYPE_BACK, result.clickType);
        assertFalse(new JSONObject(result.switchStatusJson).getBoolean(CloudBootGuideResult.CLOUD_SWITCH_KEY_BACKUP));
    }
}
