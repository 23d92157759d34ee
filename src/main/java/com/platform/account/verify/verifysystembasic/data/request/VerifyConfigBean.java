/*
 * Holds the body sent by the client-config call and the fields read from its answer. Request is
 * immutable: ten strings arg0 to arg9, the two clear flags and a version, all set once in
 * parameter order. The flags are boxed Booleans, so a null can be passed as well as true or false.
 * Result carries the verification page URL and an error object.
 */
package com.platform.account.verify.verifysystembasic.data.request;

import androidx.annotation.Keep;

/**
 * Request and answer of the verify client config call (api/v2/business/authentication/auth).
 */
public class VerifyConfigBean {

    /**
     * Kept from code shrinking so serialization still finds these fields by name.
     */
    @Keep
    public static class Request {
        private final String arg0;
        private final String arg1;
        private final String arg2;
        private final String arg3;
        private final String arg4;
        private final String arg5;
        private final String arg6;
        private final String arg7;
        private final String arg8;
        private final String arg9;
        /**
         * Boxed, so the caller may leave the flag null instead of true or false.
         */
        private final Boolean biometricClear;
        private final Boolean lockScreenClear;
        /**
         * Passed as the constructor's last argument, after both flags.
         */
        private final String version;

        public Request(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5,
                String arg6, String arg7, String arg8, String arg9, Boolean biometricClear,
                Boolean lockScreenClear, String version) {
            this.arg0 = arg0;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.arg3 = arg3;
            this.arg4 = arg4;
            this.arg5 = arg5;
            this.arg6 = arg6;
            this.arg7 = arg7;
            this.arg8 = arg8;
            this.arg9 = arg9;
            this.biometricClear = biometricClear;
            this.lockScreenClear = lockScreenClear;
            this.version = version;
        }
    }

    @Keep
    public static class Result {
        /** The page that runs the verification. */
        public String verificationUrl;
        public ErrorData errorData;
    }

    @Keep
    public static class ErrorData {
    }
}
