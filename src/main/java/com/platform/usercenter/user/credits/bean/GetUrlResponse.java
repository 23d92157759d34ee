package com.platform.usercenter.user.credits.bean;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.utils.os.DeviceUtil;

/** The page URL of a business, as the account server answers it. */
@Keep
public class GetUrlResponse {
    public String type;
    public String requestUrl;

    /** On an export build, marks requestUrl with isExp=true so the page serves that edition. */
    public void addExpParam() {
        if (DeviceUtil.isExp() && !TextUtils.isEmpty(requestUrl)) {
            requestUrl = Uri.parse(requestUrl).buildUpon().appendQueryParameter("isExp", "true").build().toString();
        }
    }
}
