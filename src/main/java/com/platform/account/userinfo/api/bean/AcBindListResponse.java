package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The third-party account types the user can bind, each with its bind state.
 */
@Keep
public class AcBindListResponse {

    public List<AcBindResponse> bindList;
}
