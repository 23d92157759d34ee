package com.jalrovik.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.platform.account.base.utils.os.DeviceUtil;

/** The account app's page set-up. */
public final class AcConfig {
    private AcConfig() {
    }

    public static final class Setup {
        private Setup() {
        }

        /** Readies a page as it starts: account pages stand upright on phones and turn freely on pads. */
        public static final class Starter {
            private Starter() {
            }

            public static void start(Activity activity) {
                activity.setRequestedOrientation(DeviceUtil.isPad()
                        ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
