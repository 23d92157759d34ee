package com.jalrovik.cloudsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud kit's cross-process settings: a value set through the provider is read back under its
 * data type only, and an unset key answers no value. Reached as the app's processes reach it: the
 * manifest's provider, through the content resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAcrossProcDataProviderTest {

    private static Bundle args(String key, String dataType) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_spkey", key);
        bundle.putString("bundle_key_spdatatype", dataType);
        return bundle;
    }

    @Test
    public void valuesAreKeptPerDataType() throws Exception {
        String authority = RuntimeEnvironment.getApplication().getPackageName() + ".CloudAcrossProcDataProvider";
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireUnstableContentProviderClient(Uri.parse("content://" + authority + "/CallMETHOD"));

        Bundle set = args("cloudkit_key_log_check_report_count", "public");
        set.putInt("bundle_key_spvalue", 2);
        client.call("setInt", null, set);

        assertEquals(2, client.call("getInt", null, args("cloudkit_key_log_check_report_count", "public"))
                .getInt("bundle_key_spvalue"));
        assertFalse(client.call("getInt", null, args("cloudkit_key_log_check_report_count", "private"))
                .containsKey("bundle_key_spvalue"));
        assertFalse(client.call("getLong", null, args("cloudkit_key_last_log_check_report_ts", "public"))
                .containsKey("bundle_key_spvalue"));
        client.release();
    }
}
