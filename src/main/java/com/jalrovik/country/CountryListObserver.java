/*
 * Turns a country list result into a flat list of header rows and country rows for a picker, then
 * hands the list to the callback. Groups follow the key order of the result's map. Each group that
 * has countries gets a header row and one row per country. Countries whose language appears in the
 * saved favourites list are also copied into a favourites group placed first. headerIndexes maps
 * each group key to the row position of its header.
 */
package com.jalrovik.country;

import android.content.Context;

import com.platform.account.country.api.CallBack;
import androidx.lifecycle.Observer;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.dr.AccountPrefs;
import com.oplus.account.R;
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

public final class CountryListObserver implements Observer {
    public CallBack<ArrayList<CountryHeader>> callback;
    public Context context;
    public LinkedHashMap headerIndexes;
    public boolean searchMode;
    public boolean showFavorOnly;

    /**
     * Consumes exactly one key from the iterator per call, so onChanged loops while keys remain.
     * An empty group adds no header, index or rows. str is the favourites title given to the
     * copied rows.
     */
    public final void addCountryGroup(String str, ArrayList<CountryHeader> arrayList, List<String> list, ArrayList<CountryHeader> arrayList2, JSONObject jSONObject, Iterator<String> it) throws JSONException {
        String str2 = it.next();
        JSONArray jSONArray = jSONObject.getJSONArray(str2);
        if (jSONArray.length() == 0) {
            return;
        }
        arrayList.add(new CountryHeader(null, true, str2));
        // Stores the header's index; onChanged shifts it by the favourite rows that it prepends plus
        // one for their header. With 2 favourites, a header at position 0 ends as 3.
        this.headerIndexes.put(str2, arrayList.size() - 1);
        for (int i2 = 0; i2 < jSONArray.length(); i2++) {
            JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
            // A missing field makes getString throw JSONException, which aborts the whole build in
            // onChanged and sends an empty list instead.
            String string = jSONObject2.getString("countryCode");
            String string2 = jSONObject2.getString("countryCallingCode");
            String string3 = jSONObject2.getString("countryName");
            Country country = new Country(string3, string, string2);
            arrayList.add(new CountryHeader(country, false, str2));
            // A null list, meaning no saved favourites, produces no favourites group.
            if (list != null && list.contains(country.language)) {
                arrayList2.add(new CountryHeader(country, false, str));
            }
        }
    }

    @Override
    public final void onChanged(Object changed) {
        CountriesInfoResult countriesInfoResponse = (CountriesInfoResult) changed;
        String str = "InfoObserver onChanged end";
        String str2 = "Select Country:InfoObserver";
        Logger2.warn(str2, "InfoObserver onChanged start");
        // The favourites title uses the search wording only in search mode when favourites are not
        // shown alone.
        int n = searchMode && !this.showFavorOnly ? R.string.ac_string_sdk_search_country_group_favor : R.string.ac_string_select_country_code_group_favor;
        String string2 = this.context.getString(n);
        List list = null;
        ArrayList<CountryHeader> arrayList = new ArrayList<CountryHeader>();
        // Saved favourites are read from preferences as JSON; if they do not parse to a
        // FavorCountry, list stays null and no country is copied as a favourite.
        FavorCountry favorCountry = (FavorCountry) JsonUtils.stringToObject(FavorCountry.class, AccountPrefs.readValue(AccountPrefs.getPrefs(this.context), "key_favor_select_country_callingcode", ""));
        if (favorCountry != null) list = favorCountry.list;
        CallBack<ArrayList<CountryHeader>> callback2 = this.callback;
        if (countriesInfoResponse != null && countriesInfoResponse.countryList != null) {
            ArrayList<CountryHeader> arrayList2 = new ArrayList<CountryHeader>();
            try {
                JSONObject jSONObject = new JSONObject((Map) countriesInfoResponse.countryList);
                Iterator<String> keys = jSONObject.keys();
                // The index map is rebuilt on every change, so indexes from an earlier list never
                // mix with the new ones.
                headerIndexes = new LinkedHashMap();
                while (keys.hasNext()) {
                    addCountryGroup(string2, arrayList, list, arrayList2, jSONObject, keys);
                }
                if (!arrayList2.isEmpty()) {
                    // Favourite rows are inserted at the front first and their header at index 0
                    // afterwards, so the order is favourites header, favourite rows, then the
                    // groups.
                    arrayList.addAll(0, arrayList2);
                    for (Object key : headerIndexes.keySet()) {
                        headerIndexes.put(key, (Integer) headerIndexes.get(key) + arrayList2.size() + 1);
                    }
                    arrayList.add(0, new CountryHeader(null, true, string2));
                }
                callback2.callback(arrayList);
                Logger2.info(str2, str);
            } catch (JSONException e) {
                Logger2.warn(str2, e.getMessage());
                // A malformed entry anywhere yields an empty list rather than a partial one.
                callback2.callback(new ArrayList<CountryHeader>());
            }
        } else {
            // A null result or a null country list still calls back, with an empty list.
            callback2.callback(arrayList);
            Logger2.debug(str2, str);
        }
    }
}
