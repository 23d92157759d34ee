package com.normelia.fido2sdk.parameter;

/**
 * Options of a request that lists the stored credentials.
 */
public class QueryCredentialsOptions extends RequestOptions {
}
