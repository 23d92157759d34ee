/*
 * Connects the country picker screen to the Activity Result API: createIntent starts
 * CountryActivity with no extras, and parseResult builds a Country from the name, language and
 * code extras the picker returns.
 */
package com.jalrovik.countrycode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.log.Logger2;
import androidx.activity.result.contract.ActivityResultContract;
import com.platform.account.base.data.Country;
import com.platform.account.country.ui.CountryActivity;

public final class CountryCodeContract extends ActivityResultContract {
    public static final String TAG = "AcGetCountryCallingCodeActivityResultContract";

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Object input) {
        // The input is only logged and never put into the intent; a non-String input makes this
        // cast throw ClassCastException.
        Logger2.info(TAG, (String) input + ": createIntent CountryActivity");
        return new Intent(context, CountryActivity.class);
    }

    @Override
    public Object parseResult(int resultCode, @Nullable Intent intent) {
        Country data = null;
        // A cancelled picker or a missing intent yields null, so callers
        // must handle null.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Any extra the picker did not set comes back from getStringExtra as null inside the
            // Country.
            data = new Country(intent.getStringExtra(CountryActivity.COUNTRY_NAME),
                    intent.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                    intent.getStringExtra(CountryActivity.COUNTRY_CODE));
            Logger2.info(TAG, "parseResult country  " + data);
        }
        return data;
    }
}
