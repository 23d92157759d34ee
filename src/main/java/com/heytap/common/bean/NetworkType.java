package com.heytap.common.bean;

/** The network a call goes out on, recorded in the call's attributes. */
public enum NetworkType {
    DEFAULT, WIFI, CELLULAR
}
