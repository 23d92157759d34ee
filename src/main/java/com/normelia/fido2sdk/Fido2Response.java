package com.normelia.fido2sdk;

import java.util.Map;

/**
 * Result holder. Every field is null until something sets it.
 */
public final class Fido2Response {
    public ResponseData data;
    public String status;

    public enum Operation {
        REGISTRATION,
        AUTHENTICATION,
        QUERY,
        DELETE
    }

    public static final class ResponseData {
        public String credentialId;
        public Map<String, Object> extras;
        public Map<String, Object> headers;
        public String signature;
        /** The credential as WebAuthn gives it: id, type, response JSON and extension outputs. */
        public String id;
        public String type;
        public String response;
        public Map<String, Object> extensionsOutputs;
    }
}
