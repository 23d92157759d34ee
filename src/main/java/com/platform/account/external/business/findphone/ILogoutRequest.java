/*
 * Callbacks through which a find-phone query or logout request reports its result.
 */
package com.platform.account.external.business.findphone;

public interface ILogoutRequest {
    void needVerifyId(boolean needVerify);
    void success();
    void fail();
}
