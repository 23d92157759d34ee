package com.heytap.cloudsdk.bootguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.heytap.cloudsdk.R;
import com.heytap.cloudsdk.bean.CloudBootGuideResult;
import com.heytap.cloudsdk.widget.CloudBootGuideSwitchCardView;
import com.jalrovik.bootguide.BootGuideManager;
import com.jalrovik.cloudboot.CloudBootConfig;
import com.jalrovik.sdk.CloudSdk;
import com.jalrovik.sdk.CloudSdkConfig;
import com.platform.usercenter.ac.env.AccountUrlManager;

import localserver.AccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/** Cloud boot guide job: the switches the user leaves on are handed back to the opener. */
@RunWith(RobolectricTestRunner.class)
public class CloudBootGuideActivityTest {

    private CloudBootGuideActivity open() {
        ActivityController<CloudBootGuideActivity> controller = Robolectric.buildActivity(CloudBootGuideActivity.class);
        controller.get().setTheme(com.oplus.account.R.style.AppTheme);
        return controller.setup().get();
    }

    private static CloudBootGuideResult result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (CloudBootGuideResult) shadowOf(activity).getResultIntent().getSerializableExtra("extra_result_data");
    }

    @After
    public void forgetTheFetchedConfig() {
        BootGuideManager.getInstance().setConfig(null);
        CloudBootConfig.getInstance().setNeedCloudBoot(false);
    }

    @Test
    public void guideOpensWithTheServerDefaultsAndHandsTheSwitchesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = AccountServer.start();
        AccountUrlManager.setServerUrl(app, server.baseUrl());
        server.state.put("cloudkit:bootguide:" + Build.BRAND, new JSONObject().put("openGuidePage", true)
                .put("functionDefaultSwitchVO", new JSONObject().put("openSync", true)));
        // As the account's boot guide does where the OS takes the cloud guide: set the SDK up and
        // ask the cloud server for the guide config, then open the guide over the boot page.
        CloudSdk.init(app, new CloudSdkConfig.Builder(false).build());
        CloudSdk.getInstance().queryBootGuideConfig();
        for (int i = 0; i < 100 && !CloudBootConfig.getInstance().isNeedCloudBoot(); i++) {
            Thread.sleep(50);
        }
        assertTrue(CloudBootConfig.getInstance().isNeedCloudBoot());
        Activity boot = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<CloudBootGuideResult> handedBack = new AtomicReference<>();
        CloudSdk.getInstance().startBootGuide(boot, handedBack::set);

        Intent guideIntent = shadowOf(boot).getNextStartedActivity();
        ActivityController<CloudBootGuideActivity> controller = Robolectric.buildActivity(CloudBootGuideActivity.class, guideIntent);
        controller.get().setTheme(com.oplus.account.R.style.AppTheme);
        CloudBootGuideActivity guide = controller.setup().get();
        CloudBootGuideSwitchCardView sync = guide.findViewById(R.id.sync_card);
        assertTrue(sync.isChecked());
        // no find-phone app: its card is hidden
        assertEquals(View.GONE, guide.findViewById(R.id.find_card).getVisibility());
        TextView open = guide.findViewById(R.id.btn_open);
        assertEquals(guide.getString(R.string.cloud_boot_guide_agree), open.getText().toString());
        open.performClick();

        shadowOf(boot).receiveResult(guideIntent, Activity.RESULT_OK, shadowOf(guide).getResultIntent());
        CloudBootGuideResult result = handedBack.get();
        assertEquals(CloudBootGuideResult.CLICK_TYPE_AGREE, result.clickType);
        JSONObject switches = new JSONObject(result.switchStatusJson);
        assertTrue(switches.getBoolean(CloudBootGuideResult.CLOUD_SWITCH_KEY_SYNC));
        assertFalse(switches.getBoolean(CloudBootGuideResult.CLOUD_SWITCH_KEY_BACKUP));
    }

    @Test
    public void openWithEverySwitchOffIsSkipAndBackReportsAllOff() throws Exception {
        CloudBootGuideActivity skipped = open();
        skipped.findViewById(R.id.btn_open).performClick();
        assertEquals(CloudBootGuideResult.CLICK_TYPE_SKIP, result(skipped).clickType);

        CloudBootGuideActivity back = open();
        CloudBootGuideSwitchCardView backup = back.findViewById(R.id.backup_card);
        backup.findViewById(R.id.card_preference).performClick();
        back.findViewById(R.id.btn_back).performClick();
        CloudBootGuideResult result = result(back);
        assertEquals(CloudBootGuideResult.CLICK_TYPE_BACK, result.clickType);
        assertFalse(new JSONObject(result.switchStatusJson).getBoolean(CloudBootGuideResult.CLOUD_SWITCH_KEY_BACKUP));
    }
}
