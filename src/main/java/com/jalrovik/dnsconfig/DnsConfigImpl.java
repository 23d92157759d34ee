// Stand-in for the HTTP DNS SDK's DNS config (outside SDK core that no registry serves): the
// region, app version, unit-set switch and built-in white list the DNS core reads.
package com.jalrovik.dnsconfig;

import java.util.List;

public class DnsConfigImpl {
    private final String region;
    private final String appVersion;
    private final boolean enableDnUnitSet;
    private final List<String> innerWhiteList;

    public DnsConfigImpl(String region, String appVersion, boolean enableDnUnitSet, List<String> innerWhiteList) {
        this.region = region;
        this.appVersion = appVersion;
        this.enableDnUnitSet = enableDnUnitSet;
        this.innerWhiteList = innerWhiteList;
    }

    public String getRegion() {
        return region;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isEnableDnUnitSet() {
        return enableDnUnitSet;
    }

    public List<String> getInnerWhiteList() {
        return innerWhiteList;
    }
}
