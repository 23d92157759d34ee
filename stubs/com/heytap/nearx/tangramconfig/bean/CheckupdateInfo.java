// Stand-in for the cloud config SDK's CheckupdateInfo (outside code no registry serves):
// the version of one config that an update check found on the server.
package com.heytap.nearx.tangramconfig.bean;

public class CheckupdateInfo {
    public final String configId;
    public final int version;

    public CheckupdateInfo(String configId, int version) {
        this.configId = configId;
        this.version = version;
    }
}
