package com.jalrovik.chainstep;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

/** What a login chain step runs with: the start parameters of the sign-in it serves. */
public class ChainContext {
    public ILoginRegisterStartParam startParam;
}
