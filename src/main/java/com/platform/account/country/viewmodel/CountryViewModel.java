/*
 * Loads the country calling-code list through CountryRepository and publishes it on a LiveData. On
 * success the result is also saved as JSON in shared preferences, and on failure that saved copy
 * is published instead, if one exists. getCountryLiveData creates the LiveData lazily, so callers
 * get and observe it before calling getCountryList, which writes to it from both callbacks.
 */
package com.platform.account.country.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.country.bean.CountriesInfoParam;
import com.platform.account.country.bean.CountriesInfoResult;
import com.platform.account.country.repository.CountryRepository;

public class CountryViewModel extends ViewModel {
    /**
     * Preference key under which the last successful result is stored as JSON; onFail reads the
     * same key back.
     */
    private static final String LOAD_COUNTRY_FROM_LOCAL = "load_country_from_local";

    private MutableLiveData<CountriesInfoResult> liveData;

    public void getCountryList(final Context context, final boolean isForce) {
        CountriesInfoParam countriesInfoParam = new CountriesInfoParam(isForce);
        CountryRepository.getCountryCallingCode(countriesInfoParam, new NetListener<CountriesInfoResult>() {
            @Override
            public void onFail(int errorCode) {
                AccountLogUtil.e("getCountryByArea fail:" + errorCode);

                // Fall back to the last cached country list
                String countryGroupJson = SPreferenceCommonHelper.get(context, LOAD_COUNTRY_FROM_LOCAL, "");
                // Nothing is published when no copy has been saved yet, so observers see no update
                // after a failure on first use.
                if (countryGroupJson != null && !"".equals(countryGroupJson)) {
                    CountriesInfoResult result = JsonUtil.stringToClass(countryGroupJson, CountriesInfoResult.class);
                    liveData.setValue(result);
                }
            }

            @Override
            public void onSuccess(CountriesInfoResult countriesInfoResult) {
                liveData.setValue(countriesInfoResult);

                // Serialising and writing the preference run on the network executor, after the
                // value has already been published to observers.
                AccountAppExecutors.get().networkThread().execute(() -> {
                    SPreferenceCommonHelper.getSharedPreference(context).edit()
                            .putString(LOAD_COUNTRY_FROM_LOCAL, JsonUtil.toJson(countriesInfoResult)).apply();
                });

            }
        });
    }

    public MutableLiveData<CountriesInfoResult> getCountryLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }
}
