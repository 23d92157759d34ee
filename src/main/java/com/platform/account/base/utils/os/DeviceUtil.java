/*
 * Reads device facts from the system region property, the build constants and the app's
 * configuration. getRegionMark normalises the region mark, and isExp and isEU both compare that
 * one value, so they share its default and its upper-casing.
 */
package com.platform.account.base.utils.os;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.platform.account.base.log.AccountSysPropertiesUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Device facts: region, language, brand, form factor.
 */
public final class DeviceUtil {
    /** System property holding the device's region mark, e.g. "CN". */
    public static final String PROP_REGION_MARK = "persist.sys.account.region";
    /**
     * Used when the property is unset or empty, and the one region isExp treats as home.
     */
    private static final String DEFAULT_REGION = "CN";
    /**
     * Two-letter codes of the EU member states, 27 entries, matched against the upper-cased mark.
     */
    private static final List<String> EU_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO",
            "SK", "SI", "ES", "SE");

    private DeviceUtil() {
    }

    /** The region the device is sold in (its region mark). */
    public static String getRegionMark() {
        String mark = AccountSysPropertiesUtil.get(PROP_REGION_MARK, DEFAULT_REGION);
        // Upper-casing with Locale.US gives the same result whatever the device language, e.g.
        // "de" becomes "DE", which isEU then finds.
        return TextUtils.isEmpty(mark) ? DEFAULT_REGION : mark.toUpperCase(Locale.US);
    }

    public static String getRegion() {
        return getRegionMark();
    }

    public static String getCurRegion() {
        return getRegionMark();
    }

    public static String getCountry() {
        // Taken from the user's locale setting, so it can differ from the region mark.
        return Locale.getDefault().getCountry();
    }

    /** Whether this is an export (outside the home region) device. */
    public static boolean isExp() {
        // Any mark other than CN counts as export, including one that appears in no list.
        return !DEFAULT_REGION.equals(getRegionMark());
    }

    public static boolean isEU() {
        return EU_REGIONS.contains(getRegionMark());
    }

    public static String getLanguageTag(Context context) {
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().getLocales().get(0);
        return locale.toLanguageTag();
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static boolean isRed(Context context) {
        return isRedBrand(context);
    }

    public static boolean isRedBrand(Context context) {
        // The brand match ignores case, and the context is not used.
        return "red".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOrangeBrand() {
        return "orange".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isPad() {
        Context context = com.platform.account.base.BizAgent.getInstance().getAppContext();
        // True for the large and xlarge screen size buckets; false when no application context
        // exists.
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRomBuildOtaVersion() {
        return Build.DISPLAY;
    }

    /** Device ids are not read; an empty id is reported. */
    public static String getImei(Context context) {
        return "";
    }
}
