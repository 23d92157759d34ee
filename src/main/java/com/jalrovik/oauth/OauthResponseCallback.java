/*
 * Callback that receives a third-party authorization result wrapped in ThirdOauthResponse typed by
 * T.
 */
package com.jalrovik.oauth;

import com.platform.account.third.api.data.ThirdOauthResponse;

public interface OauthResponseCallback<T> {

    /**
     * 结果回调
     *
     * @param response 结果数据
     */
    void onResult(ThirdOauthResponse<T> response);
}
