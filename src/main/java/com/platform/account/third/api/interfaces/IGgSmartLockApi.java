package com.platform.account.third.api.interfaces;

/**
 * Google Smart Lock saved sign-in. This build holds no implementation, so ApiInitHelper hands out
 * none.
 */
public interface IGgSmartLockApi {
}
