package com.normelia.fido2sdk.parameter;

/**
 * Options of a request that deletes credentials.
 */
public class DeleteOptions extends RequestOptions {
}
