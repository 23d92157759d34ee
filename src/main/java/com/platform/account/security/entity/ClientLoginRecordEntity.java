package com.platform.account.security.entity;

import androidx.annotation.Keep;

/**
 * A sign-in record as the client list holds it (ManageLoginInfoBean.ClientLoginInfoResult).
 */
@Keep
public class ClientLoginRecordEntity {
}
