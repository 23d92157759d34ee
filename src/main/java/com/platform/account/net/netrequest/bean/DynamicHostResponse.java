package com.platform.account.net.netrequest.bean;

import androidx.annotation.Keep;

/** The data of the dynamic host config answer. */
@Keep
public class DynamicHostResponse {
}
