package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * The business URLs by their keys, and the version of that set.
 */
@Keep
public class AcGetUrlByVersionResponse {
    public int version;
    public Map<String, String> urls;
}
