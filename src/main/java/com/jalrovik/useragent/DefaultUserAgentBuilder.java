package com.jalrovik.useragent;

import android.content.Context;

/** The account pages' user agent builder; hardwareType is worked out once per process. */
public class DefaultUserAgentBuilder extends UserAgentBuilder {
    public static String hardwareType;
    public final Context context;

    public DefaultUserAgentBuilder(Context context, String userAgent) {
        super(userAgent);
        this.context = context;
    }
}
