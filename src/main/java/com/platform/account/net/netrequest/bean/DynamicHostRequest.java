package com.platform.account.net.netrequest.bean;

import androidx.annotation.Keep;

/** The body of the dynamic host config request. */
@Keep
public class DynamicHostRequest {
}
