package com.platform.account.userinfo.operate.api.bean;

import androidx.annotation.Keep;

/** Answer to the safe-inside settings bootstrap call. */
@Keep
public class AcUserSettingSafeBootStrapResponse {
}
