/*
 * Country list response in which countryList stays an untyped object that InfoObserver later reads
 * as a map of group keys to arrays of countries.
 */
package com.platform.account.country.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonSyntaxException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;

/**
 * 描述: 国家结果result
 * <p>
 **/
@Keep
public class CountriesInfoResult {

    private static final String TAG = "Select Country:CountriesInfoResult";

    public Object countryList;

    public String defaultCountryCallingCode;

    public String defaultCountryCode;

    public String defaultCountryName;

    /**
     * Parses a fresh instance from JSON rather than filling this one; returns null for an empty
     * source or on a syntax error, which is only logged.
     */
    public CountriesInfoResult fromGson(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        CountriesInfoResult res = null;
        try {
            res = JsonUtil.stringToClass(source, CountriesInfoResult.class);
        } catch (JsonSyntaxException ex) {
            AccountLogUtil.e(TAG, ex.getMessage());
        }
        return res;
    }


}
