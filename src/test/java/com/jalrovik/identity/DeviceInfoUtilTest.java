package com.jalrovik.identity;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** An overseas device whose cloud config has no instructions country list is in none of them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilTest {

    @Test
    public void noInstructionsCountryListMeansNotInOne() {
        ShadowSystemProperties.override("persist.sys.oem.region", "OverSeas");
        assertFalse(DeviceInfoUtil.isInInstructionsCountries());
    }
}
