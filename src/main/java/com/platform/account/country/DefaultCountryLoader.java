/*
 * Resolves a region code to a Country and delivers it through GetCountryCallBack. It falls back to
 * DEFAULT_COUNTRY when the code is empty, the request fails, the result is null or no entry
 * matches. The public overloads fetch the list through CountryRepository.getCountryCallingCode and
 * hand the result to the private lookup. That lookup may first replace the shared static
 * DEFAULT_COUNTRY with a default supplied in the response, and the replacement stays in effect for
 * all later calls.
 */
package com.platform.account.country;

import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.country.bean.CountriesInfoParam;
import com.platform.account.country.bean.CountriesInfoResult;
import com.platform.account.base.data.Country;
import com.platform.account.country.repository.CountryRepository;
import com.platform.account.country.viewmodel.NetListener;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 默认地区数据
 * </p>
 */
public class DefaultCountryLoader {

    private static final String TAG = "DefaultCountryLoader";
    /**
     * Public and reassignable: it starts as China/CN/+86 and is replaced by any complete default
     * from a successful response, so later fallbacks return the most recent default received.
     */
    public static Country DEFAULT_COUNTRY = new Country("China", "CN", "+86");

    public interface GetCountryCallBack {

        /**
         * 默认地区回调
         */
        void call(Country mCountry);

    }

    /**
     * 按地区码查询地区，isFull 默认为 false
     */
    public static void getCountryByArea(final String defaultArea, final GetCountryCallBack callBack) {
        getCountryByArea(defaultArea, false, callBack);
    }

    /**
     * 按地区码查询地区，失败时回调默认地区
     */
    public static void getCountryByArea(final String defaultArea, final boolean isFull, final GetCountryCallBack callBack) {
        // Without a callback there is nowhere to deliver a result, so no request is made.
        if (callBack == null) {
            return;
        }
        // An empty code skips the network and delivers the current default synchronously, on the
        // caller's thread.
        if (TextUtils.isEmpty(defaultArea)) {
            callBack.call(DEFAULT_COUNTRY);
            return;
        }
        // isFull only goes into CountriesInfoParam; nothing in this class reads a value that
        // depends on it.
        CountriesInfoParam param = new CountriesInfoParam(isFull);
        CountryRepository.getCountryCallingCode(param, new NetListener<CountriesInfoResult>() {
            @Override
            public void onFail(int errorCode) {
                AccountLogUtil.e("getCountryByArea fail:"+errorCode);
                callBack.call(DEFAULT_COUNTRY);
            }

            @Override
            public void onSuccess(CountriesInfoResult countriesInfoResult) {
                if (countriesInfoResult != null) {
                    callBack.call(getCountryByArea(defaultArea, countriesInfoResult));
                } else {
                    callBack.call(DEFAULT_COUNTRY);
                }
            }
        });
    }

    private static Country getCountryByArea(final String area, final CountriesInfoResult result) {
        if (result == null) {
            return DEFAULT_COUNTRY;
        }
        // The default is replaced only when the calling code, country code and name are all
        // non-empty, so a partial default keeps the previous one. This happens before the area
        // check, so even a fallback returns the newest default.
        if (!TextUtils.isEmpty(result.defaultCountryCallingCode) && !TextUtils.isEmpty(result.defaultCountryCode) && !TextUtils.isEmpty(result.defaultCountryName)
        ) {
            DEFAULT_COUNTRY = new Country(result.defaultCountryName, result.defaultCountryCode, result.defaultCountryCallingCode);
        }
        if (TextUtils.isEmpty(area)) {
            return DEFAULT_COUNTRY;
        }
        try {
            // countryList is read as a map from group keys to arrays of objects. The first object
            // whose countryCode equals area exactly (case-sensitive) wins, for example area "CN"
            // matching an entry with countryCode "CN".
            JSONObject jsonObject = new JSONObject((Map) result.countryList);
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                JSONArray jsonArray = jsonObject.getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject countryObj = jsonArray.getJSONObject(i);
                    // getString throws JSONException for a missing key, which stops the whole scan
                    // and falls through to the default instead of skipping just that entry.
                    String countryCode = countryObj.getString("countryCode");
                    if (area.equals(countryCode)) {
                        String callingCode = countryObj.getString("countryCallingCode");
                        String countryName = countryObj.getString("countryName");
                        return new Country(countryName, countryCode, callingCode);
                    }
                }
            }
        } catch (JSONException e) {
            AccountLogUtil.e(TAG, e.toString());
        }
        return DEFAULT_COUNTRY;
    }

}
