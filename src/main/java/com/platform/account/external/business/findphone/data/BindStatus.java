package com.platform.account.external.business.findphone.data;

/** The state of the connection to the find-phone service. */
public enum BindStatus {
    UNBIND,
    BINDING,
    BIND
}
