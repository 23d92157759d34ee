/*
 * Lifecycle observer that lets a fragment pick a country either through the picker screen or by
 * loading a default country for a region, delivering both through one callback. onCreate registers
 * the result launcher, so the observer must be attached to the fragment's lifecycle before
 * selectCountry(Context) is called, or mLauncher is still null. onPause and onResume toggle a flag
 * that drops loaded default countries while paused.
 */
package com.platform.account.country.observer;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.data.Country;
import com.platform.account.base.interfaces.Callback;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.country.DefaultCountryLoader;
import com.platform.account.country.ui.CountryActivity;

public class SelectCountryObserver implements DefaultLifecycleObserver {

    private static final String TAG = "SelectCountryObserver";
    /**
     * Starts true, so default countries are delivered until the first pause.
     */
    private boolean mIsResume = true;
    private boolean mIsOnlyShowAreaName = false;

    private final Fragment mTargetFragment;
    private final Callback<Country> mCallback;

    private ActivityResultLauncher<Intent> mLauncher;

    public SelectCountryObserver(@NonNull Fragment targetFragment, @NonNull Callback<Country> callback) {
        mTargetFragment = targetFragment;
        mCallback = callback;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The picker result carries name, language and calling code extras, passed to the Country
        // constructor in that order; a result without data calls nothing, and any exception while
        // reading is only logged.
        mLauncher = mTargetFragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    AccountLogUtil.i(TAG, "onActivityResult");
                    if (null != result) {
                        try {
                            if (result.getData() != null) {
                                Intent data = result.getData();
                                Country country = new Country(
                                        data.getStringExtra(CountryActivity.COUNTRY_NAME),
                                        data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                                        data.getStringExtra(CountryActivity.COUNTRY_CODE));
                                AccountLogUtil.w(TAG, "country = " + result.toString());
                                mCallback.callback(country);
                            }
                        } catch (Exception e) {
                            AccountLogUtil.e(TAG, e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        mIsResume = false;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        mIsResume = true;
    }

    public void selectCountry(Context context) {
        //Hide the soft keyboard before opening the area selection page.
        KeyboardUtils.hideSoftKeyboard(mTargetFragment.getView());
        AccountLogUtil.i(TAG, "selectCountry");
        Intent intent = new Intent(context, CountryActivity.class);
        // Passes the area-name-only mode set by the three-argument constructor; the two-argument
        // one leaves it false.
        intent.putExtra("KEY_EXTRA_ONLY_SHOW_AREA_NAME", mIsOnlyShowAreaName);
        mLauncher.launch(intent);
    }

    public SelectCountryObserver(@NonNull Fragment targetFragment,
                                 boolean isOnlyShowAreaName,
                                 @NonNull Callback<Country> callback) {
        mIsOnlyShowAreaName = isOnlyShowAreaName;
        mTargetFragment = targetFragment;
        mCallback = callback;
    }

    public void selectCountry(boolean isOverSea, String regionCode) {
        //overseas, query regionCode for name/pre
        //china, local country/pre
        String region = isOverSea ? regionCode : "CN";
        DefaultCountryLoader.getCountryByArea(region, (country) -> {
            // A result arriving while paused is dropped and never redelivered; a null country
            // falls back to the default and is copied into a new Country.
            if (mIsResume) {
                if (country == null) {
                    country = DefaultCountryLoader.DEFAULT_COUNTRY;
                }
                Country selected = new Country(country.name, country.language, country.mobilePrefix);
                mCallback.callback(selected);
            }
        });
    }
}
