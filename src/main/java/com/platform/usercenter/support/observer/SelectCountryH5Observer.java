package com.platform.usercenter.support.observer;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.dispatch.SwitchingCallback;
import com.jalrovik.dispatch.SwitchingCallbackAdapter;
import com.jalrovik.xn.CountryCallback;
import com.platform.account.base.utils.ui.KeyboardUtils;
import com.platform.account.country.DefaultCountryLoader;
import com.platform.account.country.ui.CountryActivity;

/**
 * A web page's country picker: opens the country list (the pick comes back through
 * SwitchingCallbackAdapter case 9) or looks up the device's country (SwitchingCallback case 8),
 * and hands the country to countryCallback. Lookups that return while paused are dropped.
 * Add it as a lifecycle observer before the fragment starts.
 */
public class SelectCountryH5Observer implements DefaultLifecycleObserver {
    public final CountryCallback countryCallback;
    public boolean isActive = true;
    private final FragmentActivity activity;
    private final Fragment fragment;
    private ActivityResultLauncher<Intent> launcher;

    public SelectCountryH5Observer(FragmentActivity activity, Fragment fragment, CountryCallback countryCallback) {
        this.activity = activity;
        this.fragment = fragment;
        this.countryCallback = countryCallback;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new SwitchingCallbackAdapter(9, this));
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        isActive = true;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        isActive = false;
    }

    public void startSelectCountry(Context context) {
        KeyboardUtils.hideSoftInput(activity);
        launcher.launch(new Intent(context, CountryActivity.class));
    }

    /** Overseas the region's country is looked up; in China it is China. */
    public void queryCountryInfo(boolean isExp, String region) {
        DefaultCountryLoader.getCountryByArea(isExp ? region : "CN", new SwitchingCallback(8, this));
    }
}
