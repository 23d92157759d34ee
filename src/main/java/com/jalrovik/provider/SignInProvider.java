package com.jalrovik.provider;

import com.platform.account.interfaces.IAcPush;

/** What the host hands to the account init as the push service (InitParams); may be absent. */
public interface SignInProvider extends IAcPush {
}
