package com.jalrovik.urlapi;

import com.jalrovik.net.AcNetClient;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.user.credits.bean.GetUrlRequest;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The old user centre's page-URL protocol: the account server answers the page of a business for a user. */
public interface UrlApiProvider {
    UrlApiProvider API = AcNetClient.Holder.INSTANCE.create(UrlApiProvider.class);

    @POST("/api/business/get-url")
    Call<CommonResponse<GetUrlResponse>> getUrl(@Body GetUrlRequest request);
}
