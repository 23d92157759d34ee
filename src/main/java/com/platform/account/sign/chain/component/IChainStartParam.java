package com.platform.account.sign.chain.component;

/**
 * What a process chain is started with; each kind of chain casts it to its own param.
 */
public interface IChainStartParam {
}
