package com.jalrovik.params;

/** Intent extras that callers hand to the user centre. */
public final class IntentParams {
    private IntentParams() {
    }

    public static final class Keys {
        /** The calling app's AppInfo as JSON, as AccountJump puts it. */
        public static final String APP_INFO = "extra_action_appinfo_key";

        private Keys() {
        }
    }
}
