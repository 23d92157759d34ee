package com.heytap.cloudsdk.bootguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.heytap.cloudsdk.R;
import com.heytap.cloudsdk.bean.CloudBootGuideResult;
import com.heytap.cloudsdk.widget.CloudBootGuideSwitchCardView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

    @Test
    public void switchTurnedOnIsReturnedWhenAgreed() throws Exception {
        CloudBootGuideActivity activity = open();
        CloudBootGuideSwitchCardView sync = activity.findViewById(R.id.sync_card);
        TextView open = activity.findViewById(R.id.btn_open);
        assertFalse(sync.isChecked());
        assertEquals(activity.getString(R.string.cloud_switch_guide_open), open.getText().toString());
        // no find-phone app: its card is hidden
        assertEquals(View.GONE, activity.findViewById(R.id.find_card).getVisibility());

        sync.findViewById(R.id.card_preference).performClick();
        assertTrue(sync.isChecked());
        assertEquals(activity.getString(R.string.cloud_boot_guide_agree), open.getText().toString());

        open.performClick();
        CloudBootGuideResult result = result(activity);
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
