package com.platform.account.support.newnet.bean;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * The server hosts the app starts with, by their keys.
 */
@Keep
public class AcGetInitHostResponse {
    public Map<String, String> hostMap;
}
