/*
 * Builds two attribute-id tables at class load, one of them empty.
 */
package com.support.statement;

import com.oplus.account.R;

public final class R$styleable {
    public static final int[] COUIComponentMaxHeightScrollView;
    public static final int[] COUIFullPageStatement;

    static {
        // The length is zero, so this table has no valid index.
        COUIComponentMaxHeightScrollView = new int[0];
        // A literal id takes index 0, which shifts appStatement to 1 and exitButtonText to 8.
        COUIFullPageStatement = new int[]{16842994, R.attr.appStatement, R.attr.bottomButtonText, R.attr.couiFullPageStatementDividerColor, R.attr.couiFullPageStatementPrivacyIcon, R.attr.couiFullPageStatementTextButtonColor, R.attr.couiFullPageStatementTextColor, R.attr.couiFullPageStatementTitleText, R.attr.exitButtonText};
    }

    private R$styleable() {
    }
}
