package com.jalrovik.transfer;

import java.util.HashMap;
import java.util.Map;

/** Named values attached to one HTTP call (network type, exceptions), kept as a tag of its request. */
public final class CallAttributes {
    public final Map<String, Object> attributes = new HashMap<>();
}
