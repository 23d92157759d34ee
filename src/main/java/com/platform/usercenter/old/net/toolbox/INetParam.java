package com.platform.usercenter.old.net.toolbox;

/**
 * The parameters of one old-protocol request: where it goes and the body it sends.
 */
public interface INetParam {
    String getUrl();

    String toJson();
}
