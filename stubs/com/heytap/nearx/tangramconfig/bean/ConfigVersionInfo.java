// Stand-in for the cloud config SDK's ConfigVersionInfo (outside code no registry serves):
// the version of one config that the app holds.
package com.heytap.nearx.tangramconfig.bean;

public class ConfigVersionInfo {
    public final String configId;
    public final int version;

    public ConfigVersionInfo(String configId, int version) {
        this.configId = configId;
        this.version = version;
    }
}
