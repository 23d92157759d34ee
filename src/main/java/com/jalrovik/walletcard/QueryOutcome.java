/*
 * Immutable holder for a query's outcome: showRemoveCardDialog reads the error code and message
 * only when success is false, and the result only when success is true.
 */
package com.jalrovik.walletcard;

import com.jalrovik.nfc.rmcard.bean.WltQueryResult;

public final class QueryOutcome {

    public final boolean success;
    public final WltQueryResult result;
    public final int errorCode;
    public final String errorMessage;

    public QueryOutcome(boolean success,
                 WltQueryResult result,
                 int errorCode,
                 String errorMessage) {
        this.success = success;
        this.result = result;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
