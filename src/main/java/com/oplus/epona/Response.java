package com.oplus.epona;

/** The answer of a call made through Epona to another app's component, handed back to the caller's callback. */
public final class Response {
}
