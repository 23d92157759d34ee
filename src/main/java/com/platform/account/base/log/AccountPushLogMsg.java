package com.platform.account.base.log;

import androidx.annotation.Keep;

/**
 * A push that asks for the account log: which package's log and under which trace id.
 */
@Keep
public class AccountPushLogMsg {
    private Content content;

    public Content getContent() {
        return content;
    }

    @Keep
    public static class Content {
        private String tracePkg;
        private String traceId;
        private String business;
        // The upload window and wifi flag, handed on as they came to the log upload.
        private long beginTime;
        private long endTime;
        private int force;

        public String getTracePkg() {
            return tracePkg;
        }

        public String getTraceId() {
            return traceId;
        }

        public String getBusiness() {
            return business;
        }
    }
}
