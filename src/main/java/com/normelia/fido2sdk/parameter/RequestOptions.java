package com.normelia.fido2sdk.parameter;

/**
 * The options of one FIDO2 request; the subclass says which request it is.
 */
public abstract class RequestOptions {
    private Double timeoutSeconds;

    public Double getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTimeoutSeconds(Double timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }
}
