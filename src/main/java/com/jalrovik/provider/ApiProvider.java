package com.jalrovik.provider;

import kotlin.jvm.functions.Function3;

/** Hands out the account API and the secondary API that a manager built. */
public interface ApiProvider {
    Function3 getAccountApi();

    Function3 getSecondaryApi();
}
