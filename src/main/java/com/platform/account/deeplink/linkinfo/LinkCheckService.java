package com.platform.account.deeplink.linkinfo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.account.base.utils.app.AppInfoUtil;

/** Lets a link open only when it has an address and the app it names is installed and enabled. */
public class LinkCheckService implements ILinkCheck {
    public static final int CODE_NO_LINK = -1;
    public static final int CODE_APP_MISSING = -2;

    @Override
    public void checkLink(@NonNull Context context, @NonNull LinkCheckParam param, @NonNull CheckCallback callback) {
        if (TextUtils.isEmpty(param.linkUrl)) {
            callback.onFail(CODE_NO_LINK, "link is empty");
        } else if (!TextUtils.isEmpty(param.pkgName) && !AppInfoUtil.isPkgExistAndEnabled(context, param.pkgName)) {
            callback.onFail(CODE_APP_MISSING, param.pkgName + " is not installed or disabled");
        } else {
            callback.onSuccess();
        }
    }
}
