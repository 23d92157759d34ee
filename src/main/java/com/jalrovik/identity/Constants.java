/*
 * Exposes one string constant, decoded by StringCodec when the class loads.
 */
package com.jalrovik.identity;

import com.jalrovik.codec.StringCodec;

public final class Constants {

    public static final String VALUE = StringCodec.decode("");
}
