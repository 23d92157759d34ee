/*
 * Enumerates third-party types; WALLET is the only constant.
 */
package com.platform.account.wallet.utils;

/**
 * 第三方类型
 */

public enum ThirdType {
    WALLET

}
