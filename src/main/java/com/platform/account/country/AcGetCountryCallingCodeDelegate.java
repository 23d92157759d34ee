package com.platform.account.country;

import android.content.Context;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.widget.AccountCardSingleInputView;

/**
 * The calling code a phone input starts with: the country of the device's region, looked up in
 * the server's country list (DefaultCountryLoader, which answers its default when the lookup
 * fails).
 */
public class AcGetCountryCallingCodeDelegate implements AccountCardSingleInputView.CountryCallingCodeDelegate {

    @Override
    public void getCountryCallingCode(Context context, AccountCardSingleInputView.CountryCodeListener listener) {
        DefaultCountryLoader.getCountryByArea(DeviceUtil.getRegion(), listener::onCountry);
    }
}
