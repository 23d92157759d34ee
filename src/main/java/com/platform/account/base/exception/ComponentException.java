package com.platform.account.base.exception;

/**
 * Thrown when a component (an ARouter provider) is not registered.
 */
public class ComponentException extends Exception {
    public ComponentException(String message) {
        super(message);
    }
}
