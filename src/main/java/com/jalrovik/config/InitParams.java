package com.jalrovik.config;

/**
 * What the host hands to AccountInitProvider.initWithConfig: the providers the account module
 * calls back into. Each may stay null; initWithConfig then keeps the one set earlier.
 */
public class InitParams {
    public Object ctaProvider;
    public Object signInProvider;
    public Object serviceHelper;
    public Object acProvider;
    public Object callbackHolder;
}
