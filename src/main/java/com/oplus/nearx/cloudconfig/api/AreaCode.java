package com.oplus.nearx.cloudconfig.api;

/** The server region a cloud config product is fetched from. */
public enum AreaCode {
    CN, SEA, EU, SA, RU, US
}
