package com.platform.account.country;

import android.content.Context;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.Country;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * The calling code a phone input starts with: the country of the device's region, looked up in
 * the server's country list (DefaultCountryLoader, which answers its default when the lookup
 * fails).
 */
public class AcGetCountryCallingCodeDelegate implements AccountCardSingleInputView.CountryCallingCodeDelegate {
    public static final Country DEFAULT_COUNTRY = DefaultCountryLoader.DEFAULT_COUNTRY;

    /** Told of the country of the device's region (the default country when the lookup fails). */
    public interface CountryCallback {
        void onCountryFetched(Country country);
    }

    /** Told the server's answer to a calling-code query. */
    public interface CallingCodeCallback {
        void onResult(AcNetResponse response);
    }

    /** Hands the calling-code query's answer to its callback (on the thread this runs on). */
    public static void onCallingCodeResult(AcNetResponse response, CallingCodeCallback callback) {
        callback.onResult(response);
    }

    public void fetchCountryCallingCode(CountryCallback callback, AcSourceInfo sourceInfo) {
        DefaultCountryLoader.getCountryByArea(DeviceUtil.getRegion(), callback::onCountryFetched);
    }

    public static void notifyCountry(AccountCardSingleInputView.CountryCodeListener listener, Country country) {
        listener.onCountry(country);
    }

    @Override
    public void getCountryCallingCode(Context context, AccountCardSingleInputView.CountryCodeListener listener) {
        DefaultCountryLoader.getCountryByArea(DeviceUtil.getRegion(), listener::onCountry);
    }
}
