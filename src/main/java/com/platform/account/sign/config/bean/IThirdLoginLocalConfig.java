package com.platform.account.sign.config.bean;

import android.content.Context;

import com.platform.account.third.api.ThirdOauthType;

/**
 * A way in through a third-party app: its app id, its provider and its main-page button.
 */
public interface IThirdLoginLocalConfig {

    String getThirdAppId(Context context);

    ThirdOauthType getThirdOauthType();

    int getMainLoginBtnIcon();

    int getMainLoginBtnText();
}
