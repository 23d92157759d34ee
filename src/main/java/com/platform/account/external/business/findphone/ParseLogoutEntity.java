/*
 * Mutable holder for a reply's type string and bundle, filled field by field in
 * FpAdapter.handleMessage.
 */
package com.platform.account.external.business.findphone;

import android.os.Bundle;

public class ParseLogoutEntity {
    public String type;
    public Bundle bundle;
    private ParseLogoutEntity() {
    }
    public static ParseLogoutEntity create() {
        return new ParseLogoutEntity();
    }
}
