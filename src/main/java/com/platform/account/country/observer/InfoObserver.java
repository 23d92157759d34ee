/*
 * Turns a country list response into the flat list of group headers and country rows shown by the
 * picker, and hands it to the callback. onChanged reads the saved favourites, lets groupHeader
 * append one header plus its countries per non-empty group while recording each header position in
 * indexMap, then prepends a favourites header and block and shifts those positions to match.
 */
package com.platform.account.country.observer;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.country.R;
import com.platform.account.country.api.CallBack;
import com.platform.account.country.bean.CountriesInfoResult;
import com.platform.account.base.data.Country;
import com.platform.account.country.bean.CountryHeader;
import com.platform.account.country.bean.FavorCountry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：国家列表的Observer
 */

public class InfoObserver implements Observer<CountriesInfoResult> {
    private static final String TAG = "Select Country:InfoObserver";

    public static final String COUNTRY_CODE_KEY = "countryCode";
    public static final String COUNTRY_NAME_KEY = "countryName";
    public static final String COUNTRY_CALLING_CODE_KEY = "countryCallingCode";
    public static final String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";

    private Context context;
    private boolean mIsExp;
    private boolean mIsOnlyShowAreaName;
    /**
     * Receives the built list on every path, with an empty list on a null response or a parse
     * failure.
     */
    private CallBack<ArrayList<CountryHeader>> notifyData;

    /**
     * group key -> index
     */
    private Map<CharSequence, Integer> indexMap;

    public InfoObserver(Context context, boolean exp, boolean onlyShowAreaName,
                        CallBack<ArrayList<CountryHeader>> notifyData) {
        this.context = context;
        mIsExp = exp;
        mIsOnlyShowAreaName = onlyShowAreaName;
        this.notifyData = notifyData;
    }

    @Override
    public void onChanged(CountriesInfoResult countriesInfoResult) {
        AccountLogUtil.e(TAG, "InfoObserver onChanged start");
        // The favourites title depends on both flags: only the experience mode without the
        // area-name-only mode gets the search-style title.
        int favorTitleId = mIsExp && !mIsOnlyShowAreaName ?
                R.string.ac_string_sdk_search_country_group_favor : R.string.ac_string_select_country_code_group_favor;
        String favorTitle = context.getString(favorTitleId);
        ArrayList<CountryHeader> countryList = new ArrayList<>();
        // If nothing parses into a FavorCountry, favorSelectList stays null and no favourites
        // block is built.
        FavorCountry favorCountry = JsonUtil.stringToClass(SPreferenceCommonHelper.get(context, KEY_FAVOR_SELECT_COUNTRY, ""), FavorCountry.class);
        List<String> favorSelectList = null;
        if (favorCountry != null) {
            favorSelectList = favorCountry.list;
        }
        if (countriesInfoResult != null && countriesInfoResult.countryList != null) {
            JSONObject jsonObject;
            try {
                //收藏的国家先放在最顶部的一组，字母分组中同样保留该国家
                List<CountryHeader> favorCountryList = new ArrayList<>();
                // countryList is expected to map each group key to an array of country objects; a
                // missing field or wrong type raises JSONException and an empty list is delivered.
                jsonObject = new JSONObject((Map) countriesInfoResult.countryList);
                Iterator<String> iterator = jsonObject.keys();
                indexMap = new LinkedHashMap<>();
                while (iterator.hasNext()) {
                    groupHeader(favorTitle, countryList, favorSelectList, favorCountryList, jsonObject, iterator); //标头列表
                }
                // Favourites are copied, not moved, so each favourite appears both in its letter
                // group and in the top block.
                if (!favorCountryList.isEmpty()) {
                    countryList.addAll(0, favorCountryList);
                    // Each recorded header moves down by the favourite rows plus the favourites
                    // header: with 3 favourites, a header at 0 ends at 4.
                    for (Map.Entry<CharSequence, Integer> entry : indexMap.entrySet()) {
                        entry.setValue(entry.getValue() + favorCountryList.size() + 1);
                    }
                    //将favor数据放在最前面
                    countryList.add(0, new CountryHeader(null, true, favorTitle));
                }
                notifyData.callback(countryList);
                AccountLogUtil.i(TAG, "InfoObserver onChanged end");
            } catch (JSONException e) {
                AccountLogUtil.e(TAG, e.getMessage());
                notifyData.callback(new ArrayList<>());
            }
        } else {
            notifyData.callback(countryList);
            AccountLogUtil.w(TAG, "InfoObserver onChanged end");
        }
    }

    /**
     * Consumes exactly one key from the shared iterator per call, so the caller's hasNext loop
     * drives it; an empty group adds no header and no index entry.
     */
    private void groupHeader(String favorTitle, ArrayList<CountryHeader> countryList, List<String> favorSelectList, List<CountryHeader> favorCountryList, JSONObject jsonObject, Iterator<String> iterator) throws JSONException {
        String key = iterator.next();//分组后唯一的key
        JSONArray values = jsonObject.getJSONArray(key);
        if (values.length() == 0) {
            return;
        }
        countryList.add(new CountryHeader(null, true, key));
        // The favour block is prepended later, so the index is shifted afterwards by the
        // prepended favourite rows plus their header. With 2 favourites, a header at position 5 maps to 8.
        indexMap.put(key, countryList.size() - 1);
        for (int i = 0; i < values.length(); i++) {
            JSONObject jobj = values.getJSONObject(i);
            String codeName = jobj.getString(COUNTRY_CODE_KEY);
            String countryCallCode = jobj.getString(COUNTRY_CALLING_CODE_KEY);
            String countryName = jobj.getString(COUNTRY_NAME_KEY);

            Country country = new Country(countryName, codeName, countryCallCode);
            countryList.add(new CountryHeader(country, false, key));
            // Matching compares the country's language field with the stored list, and the
            // favourite copy takes the favourites title as its group key.
            if (favorSelectList != null && favorSelectList.contains(country.language)) {
                favorCountryList.add(new CountryHeader(country, false, favorTitle));
            }
        }
    }

    /**
     * Null until onChanged has handled a non-null country list; afterwards it describes the last
     * list built from one.
     */
    public Map<CharSequence, Integer> getIndexMap() {
        return indexMap;
    }
}
