/*
 * Fetches the country calling code list over Retrofit, running the blocking request on the network
 * executor and reporting back on the main thread. The service is created once in a static
 * initializer, which first installs a default SDK configuration when none has been set.
 */
package com.platform.account.country.repository;

import retrofit2.Call;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.country.api.GetCountryCallCode;
import com.platform.account.country.bean.CountriesInfoParam;
import com.platform.account.country.bean.CountriesInfoResult;
import com.platform.account.country.open.SelectCountrySdkClient;
import com.platform.account.country.open.SelectCountrySdkConfig;
import com.platform.account.country.viewmodel.NetListener;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;

public class CountryRepository {

    private static GetCountryCallCode api;

    static {
        api = providerApi(GetCountryCallCode.class);
    }

    public static void getCountryCallingCode(CountriesInfoParam param,
                                             NetListener<CountriesInfoResult> listener) {
        // The listener is checked only after the request has finished, on the main thread, so a
        // null listener still costs a full network call.
        AccountAppExecutors.get().networkThread().execute(() -> {
            Call<AcApiResponse<CountriesInfoResult>> call = api.getCountriesCallingCodes(param);
            AcApiResponse<CountriesInfoResult> response = UCNetworkManager.getInstance().retrofitCallSync(call, AppInfoUtil.getHostPkgName());
            AccountAppExecutors.get().mainThread().execute(() -> {
                if (null == listener) {
                    return;
                }
                // A success status with null data counts as a failure and is reported with the
                // response code.
                final boolean isSuccess = response.isSuccess() && null != response.data;
                if (isSuccess) {
                    listener.onSuccess(response.data);
                } else {
                    listener.onFail(response.code);
                }
            });
        });
    }

    /**
     * Initializes the SDK client with a default-built configuration if none exists, then creates
     * the service from the shared Retrofit instance.
     */
    public static <T> T providerApi(Class<T> serviceClass) {
        if (SelectCountrySdkClient.get().getSelectCountrySdkConfig() == null) {
            SelectCountrySdkConfig config =
                    new SelectCountrySdkConfig.Builder().create();
            SelectCountrySdkClient.get().init(config);
        }
        return UCNetworkManager.getInstance().getRetrofit().create(serviceClass);
    }
}
