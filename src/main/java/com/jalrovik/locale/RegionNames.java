package com.jalrovik.locale;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/** Names of regions (ISO country codes) in the user's language. */
public final class RegionNames {
    private RegionNames() {
    }

    /** The region's name in the context's language; the code itself where none is known. */
    public static String getName(Context context, String code) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String name = new Locale("", code).getDisplayCountry(locale);
        return TextUtils.isEmpty(name) ? code : name;
    }
}
