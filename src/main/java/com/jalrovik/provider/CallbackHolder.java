package com.jalrovik.provider;

/** What the host hands to the account init as the callbacks (InitParams); may be absent. */
public interface CallbackHolder {
}
