package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * Asks for the entries of the app settings page that the server sets.
 */
@Keep
public class AcSettingConfigRequest {
}
