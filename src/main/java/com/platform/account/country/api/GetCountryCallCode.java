/*
 * Retrofit service that posts a signed country request body to the country calling codes endpoint
 * and returns a call wrapping the country list result.
 */
package com.platform.account.country.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;
import com.platform.account.country.bean.CountriesInfoParam;
import com.platform.account.country.bean.CountriesInfoResult;
import com.platform.account.support.net.bean.AcApiResponse;

public interface GetCountryCallCode {
    @POST("api/country/country-calling-codes")
    Call<AcApiResponse<CountriesInfoResult>> getCountriesCallingCodes(@Body CountriesInfoParam request);

}
