package com.heytap.cloudkit.libcommon.netrequest.bean;

/**
 * The cloud kit settings the server hands out, stored as JSON under cloudkit_key_server_config.
 */
public class CloudServerConfig {
    /** How long a saved function scope stays valid, in milliseconds (24 h unless the server says otherwise). */
    public long stateCacheTtlMillSeconds = 86400000L;
}
