/*
 * Plain holder for an oversea-client flag, a show interval and a list of supported package names.
 */
package com.platform.account.sign.guidance.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AcOcloudGuideControl {

    public boolean allowOverseaClient;
    public long showInterval;
    public List<String> supportPackage;
}
